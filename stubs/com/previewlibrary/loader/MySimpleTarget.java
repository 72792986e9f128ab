// Stand-in for previewlibrary's MySimpleTarget: how an IZoomMediaLoader reports one load.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

public interface MySimpleTarget {

    void onResourceReady();

    void onLoadFailed(@Nullable Drawable errorDrawable);
}
