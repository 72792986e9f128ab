/*
 * Adapts one picture URL to the preview library's IThumbViewInfo, so the library can read the URL
 * and the thumbnail's rectangle on screen; bounds stay null until setBounds is called.
 */
package com.platform.zhongbao.net.javabean;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One picture for the preview screen: its URL and where its thumbnail sits on screen. Pictures
 * only, so there is no video URL.
 */
public class PreviewInfo implements IThumbViewInfo {
    private String url;
    private Rect bounds;

    public PreviewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }
}
