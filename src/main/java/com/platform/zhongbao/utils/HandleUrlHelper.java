package com.platform.zhongbao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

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
}
