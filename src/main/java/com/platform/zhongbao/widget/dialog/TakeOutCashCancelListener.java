/*
 * Handles the cancel button of the withdrawal dialog by dismissing the TakeOutCashDialog fragment,
 * once the click throttle accepts the tap. onClick builds an AspectJ join point from the static
 * part made in the class initializer and passes it, with the ClickThrottle aspect instance, to
 * aroundOnClick. aroundOnClick compares the tap against the throttle's last-click time and
 * pass-through flag before it lets onClickBody run.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakeOutCashCancelListener implements View.OnClickListener {
    /**
     * Prepared by initJoinPoint in the static initializer, so it exists before onClick is first
     * called.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final TakeOutCashDialog owner;

    TakeOutCashCancelListener(TakeOutCashDialog takeOutCashDialog) {
        this.owner = takeOutCashDialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundOnClick(this, v, clickPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) clickPoint);
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("TakeOutCashDialog.java", TakeOutCashCancelListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.dialog.TakeOutCashDialog$2", "android.view.View", "v", "", "void"), 64);
    }

    private static final void onClickBody(TakeOutCashCancelListener listener, View v, JoinPoint point) {
        // Dismissing the fragment also closes its dialog and leaves the withdrawal unsent.
        listener.owner.dismiss();
    }

    // ignores clicks that come within 500 ms of the previous one
    private static final void aroundOnClick(TakeOutCashCancelListener listener, View v, JoinPoint point, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        // The time is saved before the fast-click check, so a tap that FastClickChecker rejects
        // still opens a new 500 ms window.
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            onClickBody(listener, v, proceedingJoinPoint);
            // Pass-through is reset once the body has run, so a bypass applies to one tap only.
            ClickThrottle.setPassThrough(throttle, false);
        }
    }
}
