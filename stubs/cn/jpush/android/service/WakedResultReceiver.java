// Stand-in for JPush's WakedResultReceiver: a broadcast receiver told when the app was woken,
// with the wake type from the broadcast's "type" extra.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        onWake(context, intent.getIntExtra("type", 0));
    }

    public void onWake(Context context, int wakeType) {
    }
}
