/*
 * Static wrappers over JPushInterface for debug logging, initialization, channel tagging, and
 * pausing or resuming push. InitService turns debug off and sets the channel before it calls init.
 */
package com.platform.zhongbao.pushlib;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

public class JPushHelper {



    public static void disableDebugMode() {
        JPushInterface.setDebugMode(false);
    }

    public static void init(Application application) {
        JPushInterface.init(application);
    }

    public static void setPushEnabled(Application context, boolean enable) {
        if (enable) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
    }

    public static void setChannel(Application context, String channel) {
        JPushInterface.setChannel(context, channel);
    }

}
