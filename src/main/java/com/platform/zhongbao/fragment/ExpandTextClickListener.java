/*
 * Removes the line limit on the fragment's content text when its expand area is clicked. The click
 * goes through the same 500 ms debounce and pass-through check as the other click listeners here.
 * onClick builds a join point from the static part prepared at class load and passes it, with the
 * throttle, to debounceClick.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ExpandTextClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final HighOpinionFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        clickStaticPart = (factory = new Factory("HighOpinionFragemnt.java", ExpandTextClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.HighOpinionFragemnt$4", "android.view.View", "v",
                "", "void"), 128);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        debounceClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void expandText(ExpandTextClickListener listener, View view, JoinPoint joinPoint) {
        // Integer.MAX_VALUE lifts the limit entirely; nothing in this class sets a smaller limit
        // again.
        listener.fragment.contentText.setMaxLines(Integer.MAX_VALUE);
    }

    //在这里进行双击检测
    private static final void debounceClick(ExpandTextClickListener listener, View view, JoinPoint joinPoint,
            ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        // The action runs when the throttle's pass-through flag is set or FastClickChecker reports
        // a slow click. The flag is cleared only after the action returns, so an exception leaves
        // it set.
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            //onClick逻辑再这里
            expandText(listener, view, proceedingJoinPoint);
            ClickThrottle.setPassThrough(throttle, false);
        }
    }

    ExpandTextClickListener(HighOpinionFragment fragment) {
        this.fragment = fragment;
    }
}
