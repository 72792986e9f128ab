/*
 * Inflates the placeholder views shown in lists: a loading view, empty-state views and a
 * load-failure view. Each is inflated against the given parent without being attached, so the
 * caller decides where it goes. The optional ActionCallback is null-checked at click time, so a
 * null callback makes a tap do nothing.
 */
package com.platform.zhongbao.utils;

import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.zhongbao.R;


public class RecyclerViewUtils {
    public static View createAccountListLoadingView(RecyclerView parent) {
        View loadingView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.account_list_loading_layout, parent, false);
        return loadingView;
    }

    public static View createLoadingView(ViewGroup parent) {
        View loadingView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loading_layout, parent, false);
        ImageView imageView= loadingView.findViewById(R.id.loading_view);
        // The loading image's drawable must be an AnimationDrawable or this cast throws; the
        // animation starts before the view is returned.
        AnimationDrawable drawable= (AnimationDrawable) imageView.getDrawable();
        drawable.start();
        return loadingView;
    }

    public static View createEmptyView(RecyclerView parent, String emptyContent, String buttonText,boolean hasImage,boolean hasBtn, ActionCallback callback) {
        View emptyView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.account_list_empty_layout, parent, false);
        Button mAddButton = emptyView.findViewById(R.id.tv_empty_add);
        TextView mEmptyTv = emptyView.findViewById(R.id.tv_empty_desc);
        ImageView mIv = emptyView.findViewById(R.id.img_empty);
        // INVISIBLE hides the image but keeps its space in the layout, while a hidden button uses
        // GONE and takes no space.
        if(hasImage){
            mIv.setVisibility(View.VISIBLE);
        }else {
            mIv.setVisibility(View.INVISIBLE);

        }
        if(!hasBtn){
            mAddButton.setVisibility(View.GONE);
        }
        mEmptyTv.setText(emptyContent);
        mAddButton.setText(buttonText);
        // The click listener is set even when the button is hidden, so the button works if it is
        // shown later.
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        return emptyView;
    }

    public static View createRecentTaskEmptyView(RecyclerView parent,  ActionCallback callback) {
        View emptyView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_recent_empty_layout, parent, false);
        TextView mAddButton = emptyView.findViewById(R.id.tv_empty_add);
        // setPaintFlags sets the flags to underline alone, replacing any flags the TextView had
        // before.
        mAddButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG );
        // The click is on the whole empty view, not only on the underlined text.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        return emptyView;
    }
    public static View createLoadFailView(ViewGroup parent, String hints, int type, ActionCallback callback) {
        View failView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loading_fail_layout, parent, false);
        ImageView failImg= failView.findViewById(R.id.fail_img);
        Button retryButton= failView.findViewById(R.id.fail_request_again);
        TextView failMessageTv= failView.findViewById(R.id.fail_error);
        // Type 1 gets one image; every other type, including 2, gets the other.
        switch (type){
            case 1:
                failImg.setImageResource(R.drawable.wuneirong);
                break;
            default:
                failImg.setImageResource(R.drawable.wangluoguzhang);
                break;
        }
        failMessageTv.setText(hints);
        // 类型 2 为加载出错，可重试
        if (type==2){
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (callback != null) {
                        callback.onAction();
                    }
                }
            });
        }else {
            retryButton.setVisibility(View.GONE);
        }

        return failView;
    }


    public interface ActionCallback {
        void onAction();
    }
}
