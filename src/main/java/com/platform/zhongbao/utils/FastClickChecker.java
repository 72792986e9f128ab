/*
 * Reports whether a call comes within 500 ms of the previous one, recording each call's time in a
 * single static field shared by all callers.
 */
package com.platform.zhongbao.utils;

/**
 * [防止连续点击造成重复事件类]
 *
 */
public class FastClickChecker {

    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFastClick = time - lastClickTime <= 500L;
        lastClickTime = time;
        return isFastClick;
    }
}
