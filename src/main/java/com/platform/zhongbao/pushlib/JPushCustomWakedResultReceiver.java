/*
 * Receives the JPush wake result and only passes the context and wake type to the base class.
 */
package com.platform.zhongbao.pushlib;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

public class JPushCustomWakedResultReceiver extends WakedResultReceiver {

    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
    }
}
