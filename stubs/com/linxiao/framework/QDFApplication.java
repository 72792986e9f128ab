// Stands in for com.linxiao.framework.QDFApplication of the linxiao framework library.
package com.linxiao.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class QDFApplication extends Application {

    private static QDFApplication instance;
    /**
     * The activities created and not yet destroyed, the one last resumed at the end.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        activities.clear();
        registerActivityLifecycleCallbacks(new ActivityTracker());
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
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The live activities, oldest first.
     */
    protected static List<Activity> getActivities() {
        return new ArrayList<>(activities);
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

    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activities.remove(activity)) {
                activities.add(activity);
            }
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
    }
}
