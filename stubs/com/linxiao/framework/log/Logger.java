// Stands in for com.linxiao.framework.log.Logger of the linxiao framework library.
package com.linxiao.framework.log;

import android.util.Log;

public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tagOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tagOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tagOf(tag), String.valueOf(throwable), throwable);
    }

    // android.util.Log refuses a null tag
    private static String tagOf(String tag) {
        return tag == null ? "" : tag;
    }
}
