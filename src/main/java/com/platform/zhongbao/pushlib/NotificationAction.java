/*
 * Handles a tap on a push notification. It reads the url extra set by NotificationHelper and
 * passes it, with the context, to HandleUrlHelper.dealUrlRouter, which is found by reflection at
 * runtime.
 */
package com.platform.zhongbao.pushlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

public class NotificationAction extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("url");

        try {
            Class<?> clazz = Class.forName("com.platform.zhongbao.utils.HandleUrlHelper");

            Method method = clazz.getDeclaredMethod("dealUrlRouter", Context.class, String.class);
            // The helper needs an accessible no-argument constructor. Any reflection or routing
            // failure is printed, and the tap then does nothing more.
            Object instance = clazz.newInstance();
            method.invoke(instance, context, url);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
