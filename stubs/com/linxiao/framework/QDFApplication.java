// Stands in for com.linxiao.framework.QDFApplication of the linxiao framework library.
package com.linxiao.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class QDFApplication extends Application {

    private static QDFApplication instance;
    private static WeakReference<Activity> topActivity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        registerActivityLifecycleCallbacks(new TopActivityTracker());
    }

    /**
     * The running application, usable as a Context once it is attached.
     */
    public static Context getAppContext() {
        return instance;
    }

    /**
     * The activity last resumed and not yet destroyed, or null.
     */
    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    /**
     * versionCode from the package info of the running app.
     */
    public static int getVersionCode() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static class TopActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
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
            if (getTopActivity() == activity) {
                topActivity = null;
            }
        }
    }
}
