/*
 * Sends the fragment's review submission when the submit button is clicked. The click must pass a
 * 500 ms timestamp check and then a pass-through or fast-click check before submitOpinion is
 * called. The join point's static part is prepared at class load, before any click.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final HighOpinionFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        clickStaticPart = (factory = new Factory("HighOpinionFragemnt.java", SubmitClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.HighOpinionFragemnt$1", "android.view.View", "v",
                "", "void"), 95);
    }

    SubmitClickListener(HighOpinionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A join point is created for every click, including the ones the debounce then drops.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        debounceClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performSubmit(SubmitClickListener listener, View view, JoinPoint joinPoint) {
        listener.fragment.submitOpinion();
    }

    //在这里进行双击检测
    private static final void debounceClick(SubmitClickListener listener, View view, JoinPoint joinPoint,
            ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        // The timestamp is updated before the fast-click check, so a click that passes the 500 ms
        // test but fails FastClickChecker still starts a new 500 ms window.
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            //onClick逻辑再这里
            performSubmit(listener, view, proceedingJoinPoint);
            ClickThrottle.setPassThrough(throttle, false);
        }
    }
}
