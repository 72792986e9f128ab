// Stand-in for shizhefei's LazyFragment: a support Fragment whose content is built in
// onCreateViewLazy once the fragment is visible to the user (at once when it already is), and
// torn down in onDestroyViewLazy.
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {

    private FrameLayout root;
    private View contentView;
    private LayoutInflater inflater;
    private Bundle savedState;
    private boolean lazyCreated;
    private Context applicationContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        root = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            createLazy();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && root != null && !lazyCreated) {
            createLazy();
        }
    }

    private void createLazy() {
        lazyCreated = true;
        onCreateViewLazy(savedState);
    }

    @Override
    public void onDestroyView() {
        if (lazyCreated) {
            onDestroyViewLazy();
        }
        lazyCreated = false;
        contentView = null;
        root = null;
        super.onDestroyView();
    }

    /**
     * The library's LazyFragment also has hooks such as onResumeLazy, onPauseLazy,
     * onFragmentStartLazy and onFragmentStopLazy, which it runs after the lazy create and as
     * visibility changes. This stub has none of them.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        root.removeAllViews();
        contentView = inflater.inflate(layoutResID, root, false);
        root.addView(contentView);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
