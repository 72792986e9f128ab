/*
 * Adapts Glide to the preview library's IZoomMediaLoader so the previewer can load images by URL
 * into an ImageView. Each load is tied to the given fragment's lifecycle, shows a placeholder
 * while it is pending, and reports its outcome to the library's callback.
 */
package com.platform.zhongbao.widget.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.platform.zhongbao.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * glide 实现图片加载
 */
public class GlideImageLoader implements IZoomMediaLoader {
    @Override
    public void displayImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull MySimpleTarget callback) {
        Glide.with(fragment)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_iamge_zhanwei))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The failure is passed on without a drawable. Returning false still lets
                        // Glide apply its normal failure handling to the image view.
                        callback.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The callback runs first. Returning false then lets Glide set the loaded
                        // drawable on the image view.
                        callback.onResourceReady();
                        return false;
                    }

                }).into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull MySimpleTarget callback) {

    }

    @Override
    public void onStop(@NonNull Fragment fragment) {
        // Pauses the fragment's Glide requests when the previewer stops.
        Glide.with(fragment).onStop();
    }


    @Override
    public void clearMemory(@NonNull Context context) {
        // Empties Glide's in-memory cache for the whole app, not only for the preview.
        Glide.get(context).clearMemory();
    }


}
