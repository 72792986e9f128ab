/*
 * Stores the push registration id and the platform name from a broadcast into SharedPrefs, under
 * the same keys as the intent extras. A missing extra arrives as null from getStringExtra.
 */
package com.platform.zhongbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.linxiao.framework.preferences.SharedPrefs;

/**
 * 推送注册广播接收器<br/>
 * 用来接收推送注册id等信息
 */
public class PushRegisterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String pushId = intent.getStringExtra("push_register_id");
            String platform = intent.getStringExtra("push_platform");
            SharedPrefs prefs = SharedPrefs.getInstance();
            prefs.putString("push_register_id", pushId);
            prefs.putString("push_platform", platform);
        }
    }
}
