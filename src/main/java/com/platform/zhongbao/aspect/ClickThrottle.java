/*
 * Holds one lastClickTime and one passThrough flag for the whole app through a single eagerly
 * created instance. Every listener that passes aspectOf() therefore shares one 500 ms window and
 * one bypass flag.
 */
package com.platform.zhongbao.aspect;

/**
 * Shared state of the click throttle. The around advice is inlined in each click listener, which
 * reads and writes this state through the static accessors.
 */
public class ClickThrottle {
    private static final ClickThrottle INSTANCE = new ClickThrottle();

    /**
     * Starts at 0, so the first click after launch is always far outside any window.
     */
    private long lastClickTime;
    /**
     * When set, the next click skips FastClickChecker; the listener clears it after that click.
     */
    private boolean passThrough;

    public static ClickThrottle aspectOf() {
        return INSTANCE;
    }

    public static long getLastClickTime(ClickThrottle throttle) {
        return throttle.lastClickTime;
    }

    public static void setLastClickTime(ClickThrottle throttle, long time) {
        throttle.lastClickTime = time;
    }

    public static boolean isPassThrough(ClickThrottle throttle) {
        return throttle.passThrough;
    }

    public static void setPassThrough(ClickThrottle throttle, boolean passThrough) {
        throttle.passThrough = passThrough;
    }
}
