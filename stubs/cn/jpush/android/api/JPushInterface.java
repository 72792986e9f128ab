// Stand-in for JPush's JPushInterface: no push service is reached; it records what it is told
// (channel, initialized, pushStopped) in static fields a test can read. init gives the
// app a registration id, as the push service would, through its JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    public static volatile String channel;
    public static volatile boolean initialized;
    public static volatile boolean pushStopped;
    public static volatile String registrationId;

    /**
     * This stub's setDebugMode has an empty body, while JPush's switches the SDK's debug logging
     * on or off.
     */
    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
        initialized = true;
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, registrationId));
    }

    public static void setChannel(Context context, String channelName) {
        channel = channelName;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }
}
