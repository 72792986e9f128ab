/*
 * Sets up the process once. onCreate runs the QDFApplication setup first, then records this object
 * as the shared instance, then registers the Glide-based loader with ZoomMediaLoader so the image
 * previews can load pictures.
 */
package com.platform.zhongbao;

import android.app.Activity;
import android.app.Application;

import com.linxiao.framework.QDFApplication;
import com.platform.zhongbao.widget.image.GlideImageLoader;
import com.previewlibrary.ZoomMediaLoader;

/**
 * The app's Application. It keeps the running instance for the static accessors; exitApp finishes
 * the activities QDFApplication tracks. getVersionCode comes from QDFApplication.
 */
public class ZBApplication extends QDFApplication {

    private static ZBApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getContext return null until this line has run, so both need onCreate to
        // have happened first.
        instance = this;
        ZoomMediaLoader.getInstance().init(new GlideImageLoader());
    }

    public static ZBApplication getInstance() {
        return instance;
    }

    public static Application getContext() {
        return instance;
    }

    /**
     * Finishes every activity that is still alive.
     */
    public static void exitApp() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
    }
}
