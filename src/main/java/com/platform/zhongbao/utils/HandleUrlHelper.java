package com.platform.zhongbao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.platform.zhongbao.activity.HomeActivity;
import com.platform.zhongbao.activity.LoginActivity;

public class HandleUrlHelper {

    //退出登录返回至登录页面
    public static void logoutToLogin(Context context){
        // context must be an Activity, or the cast throws ClassCastException; this activity and
        // those below it in its task are finished first.
        ActivityCompat.finishAffinity((Activity) context);
        Intent intent=new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the screen a notification's URL names. A web link opens in the browser. Otherwise the
     * URL's last path segment, or its host, names an activity of the app, e.g.
     * "app://AccountOrderActivity?showDialog=true&taskId=1", and the query parameters become
     * extras ("true" and "false" as booleans). No URL, or one naming no screen, opens HomeActivity.
     */
    public void dealUrlRouter(Context context, String url) {
        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            } else if (uri.isHierarchical()) {
                String screen = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.getHost();
                try {
                    Class<?> cls = Class.forName("com.platform.zhongbao.activity." + screen);
                    if (Activity.class.isAssignableFrom(cls)) {
                        intent = new Intent(context, cls);
                        for (String name : uri.getQueryParameterNames()) {
                            String value = uri.getQueryParameter(name);
                            if ("true".equals(value) || "false".equals(value)) {
                                intent.putExtra(name, Boolean.parseBoolean(value));
                            } else {
                                intent.putExtra(name, value);
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                    intent = null;
                }
            }
        }
        if (intent == null) {
            intent = new Intent(context, HomeActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
