/*
 * Copies the fragment's task text to the clipboard when its button is clicked, but only after the
 * click passes a time-based debounce. onClick wraps the click in an AspectJ join point and hands
 * it to debounceClick, which decides whether copyText runs. The join point is built from a static
 * part that is prepared once in the static initializer.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.ToastUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CopyTextClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer, so it is already set when the first onClick passes it
     * to Factory.makeJP.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final HighOpinionFragment fragment;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory;
        clickStaticPart = (factory = new Factory("HighOpinionFragemnt.java", CopyTextClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.HighOpinionFragemnt$3", "android.view.View", "v",
                "", "void"), 120);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        debounceClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void copyText(CopyTextClickListener listener, View view, JoinPoint joinPoint) {
        // Reads taskDetail at click time, so the copied text is whatever the fragment last parsed
        // from its arguments.
        ToastUtils2.copyToClipboard(listener.fragment.getContext(), listener.fragment.taskDetail.getText());
        ToastUtils2.show(listener.fragment.getActivity(), "复制完成");
    }

    //在这里进行双击检测
    private static final void debounceClick(CopyTextClickListener listener, View view, JoinPoint joinPoint,
            ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: with the last accepted click at 700 ms and this one at 1000 ms, the gap is 300,
        // under 500, so the click is dropped. The stored time is not refreshed, so a steady stream
        // of clicks still lets one through every 500 ms.
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            //onClick逻辑再这里
            copyText(listener, view, proceedingJoinPoint);
            ClickThrottle.setPassThrough(throttle, false);
        }
    }

    CopyTextClickListener(HighOpinionFragment fragment) {
        this.fragment = fragment;
    }
}
