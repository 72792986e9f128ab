package com.platform.zhongbao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.linxiao.framework.QDFApplication;
import com.platform.zhongbao.widget.image.GlideImageLoader;
import com.previewlibrary.ZoomMediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It keeps the running instance for the static accessors and a list of the
 * created activities, so exitApp can finish them all. getVersionCode comes from QDFApplication.
 */
public class ZBApplication extends QDFApplication {

    private static ZBApplication instance;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ZoomMediaLoader.getInstance().init(new GlideImageLoader());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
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
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
