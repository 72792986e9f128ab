// Stand-in for previewlibrary's GPreviewBuilder: collects the pictures and options and opens
// GPreviewActivity.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {

    /** Number ("2/5") is the one indicator GPreviewActivity shows. */
    public enum IndicatorType {
        Number
    }

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(@NonNull Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(@NonNull Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(@NonNull List<T> infos) {
        ArrayList<String> urls = new ArrayList<>();
        for (T info : infos) {
            urls.add(info.getUrl());
        }
        intent.putStringArrayListExtra(GPreviewActivity.KEY_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(GPreviewActivity.KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    /**
     * The type is ignored in this stub and the "2/5" number always shows. The library instead
     * switches between dot and number indicators.
     */
    public GPreviewBuilder setType(@NonNull IndicatorType type) {
        return this;
    }

    public void start() {
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
