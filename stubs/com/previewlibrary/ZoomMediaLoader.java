// Stand-in for previewlibrary's ZoomMediaLoader: holds the IZoomMediaLoader the app sets once
// (ZoomMediaLoader.getInstance().init(loader)) for GPreviewActivity.
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {

    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    private volatile IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        if (loader == null) {
            throw new NullPointerException("ZoomMediaLoader.getInstance().init(loader) was not called");
        }
        return loader;
    }
}
