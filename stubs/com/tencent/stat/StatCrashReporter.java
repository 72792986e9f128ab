// Stand-in for Tencent MTA's StatCrashReporter: nothing is reported; it records the switches it
// is told (javaCrashHandlerStatus, jniNativeCrashStatus).
package com.tencent.stat;

import android.content.Context;

public class StatCrashReporter {

    private static final StatCrashReporter INSTANCE = new StatCrashReporter();

    public volatile boolean javaCrashHandlerStatus;
    public volatile boolean jniNativeCrashStatus;

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return INSTANCE;
    }

    public void setJavaCrashHandlerStatus(boolean enable) {
        javaCrashHandlerStatus = enable;
    }

    public void setJniNativeCrashStatus(boolean enable) {
        jniNativeCrashStatus = enable;
    }
}
