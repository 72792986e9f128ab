package com.platform.zhongbao.widget;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Home-tab click handler: it runs the tab switch only after the shared click throttle lets the
 * click through.
 */
class BottomTabView$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final BottomTabView tabView;

    static {
        // The join point description is built once per class, not per click.
        initStaticPart();
    }

    BottomTabView$1(BottomTabView tabView) {
        this.tabView = tabView;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("BottomTabView.java", BottomTabView$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.BottomTabView$1", "android.view.View", "v", "", "void"), 71);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // ClickThrottle.aspectOf() is shared by all three tab handlers, so a click on any tab
        // throttles the others too.
        onClickAroundAdvice(this, v, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAroundAdvice(BottomTabView$1 clickListener, View v, JoinPoint joinPoint,
                                                  ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // ignore clicks that come within 500 ms of the previous one
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
            return;
        }
        // The time is stored before FastClickChecker runs, so even a click it rejects restarts the
        // 500 ms window.
        ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
        Object arg = proceedingJoinPoint.getArgs()[0];
        // A set skip flag bypasses FastClickChecker for one click. It is cleared only after that
        // click runs.
        if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
            onClickBody(clickListener, v, proceedingJoinPoint);
            ClickThrottle.setPassThrough(aspect, false);
        }
    }

    private static final void onClickBody(BottomTabView$1 clickListener, View v, JoinPoint joinPoint) {
        // The highlight updates before the listener is notified.
        clickListener.tabView.selectTab(0);
        if (clickListener.tabView.listener != null) {
            clickListener.tabView.listener.onTabSelected(0);
        }
    }
}
