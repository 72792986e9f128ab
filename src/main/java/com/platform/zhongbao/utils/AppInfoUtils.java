/*
 * Reads string values from the application's manifest meta-data through one shared helper, with a
 * fallback for each key: an empty string for the app id and the channel default for the channel.
 * ChannelUtils uses the same helper, so it is package-private rather than private.
 */
package com.platform.zhongbao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The analytics SDK's app id and channel, read from the application's meta-data in the manifest.
 */
public class AppInfoUtils {

    public static String getSdkAppId(Context context) {
        return getMetaData(context, "SDK_APP_ID", "");
    }

    public static String getSdkChannel(Context context) {
        return getMetaData(context, "SDK_CHANNEL", ChannelUtils.DEFAULT_CHANNEL);
    }

    /**
     * The meta-data value under key as text, or defaultValue when the manifest has none.
     */
    static String getMetaData(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf also turns a number or boolean into text, since the manifest may
            // store a numeric-looking value as a number; a missing package falls through the catch
            // to defaultValue.
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
