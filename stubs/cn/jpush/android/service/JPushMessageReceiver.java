// Stand-in for JPush's JPushMessageReceiver: the receiver through which the push SDK hands the app
// its registration id and custom messages. The stand-in SDK (JPushInterface) and a test playing
// the push service send it the broadcast; it calls onRegister or onMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
        if (registrationId != null) {
            onRegister(context, registrationId);
            return;
        }
        CustomMessage message = new CustomMessage();
        message.title = intent.getStringExtra("title");
        message.message = intent.getStringExtra("message");
        message.extra = intent.getStringExtra("extra");
        onMessage(context, message);
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }
}
