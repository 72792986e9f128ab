/*
 * Looks up the CHANNEL meta-data through AppInfoUtils.getMetaData and falls back to
 * DEFAULT_CHANNEL when the key is absent or the lookup fails.
 */
package com.platform.zhongbao.utils;

import android.content.Context;

/**
 * The distribution channel the push SDK is told, from the manifest's meta-data "CHANNEL".
 */
public class ChannelUtils {

    static final String DEFAULT_CHANNEL = "default";

    public static String getChannel(Context context) {
        return AppInfoUtils.getMetaData(context, "CHANNEL", DEFAULT_CHANNEL);
    }
}
