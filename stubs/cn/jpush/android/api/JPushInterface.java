// Stand-in for JPush's JPushInterface: no push service is reached; it records what it is told
// (debugMode, channel, initialized, pushStopped) in static fields a test can read.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static volatile boolean debugMode;
    public static volatile String channel;
    public static volatile boolean initialized;
    public static volatile boolean pushStopped;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        initialized = true;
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
