/*
 * Passes the push SDK's callbacks on into the app: a new registration id is rebroadcast with the
 * id and a platform tag, and each custom message goes straight to NotificationHelper for display.
 */
package com.platform.zhongbao.pushlib;

import android.content.Context;
import android.content.Intent;

import com.platform.zhongbao.receiver.PushRegisterReceiver;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Receives the push SDK's registration id and custom messages: the id goes to
 * PushRegisterReceiver, and a message to NotificationHelper.
 */
public class JPushCustomMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String registrationId) {
        // The intent names its receiver class, so the broadcast goes only to PushRegisterReceiver.
        Intent intent = new Intent(context, PushRegisterReceiver.class);
        intent.putExtra("push_register_id", registrationId);
        intent.putExtra("push_platform", "jpush");
        context.sendBroadcast(intent);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        NotificationHelper.showNotification(context, customMessage);
    }
}
