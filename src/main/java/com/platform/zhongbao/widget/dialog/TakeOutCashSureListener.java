/*
 * Handles the confirm button of the withdrawal dialog by calling the owner's submitWithdraw, once
 * the click throttle accepts the tap. onClick builds an AspectJ join point from the static part
 * prepared in the class initializer and hands it, with the ClickThrottle aspect instance, to
 * aroundOnClick. aroundOnClick checks the last-click time and pass-through flag kept in that
 * instance, so repeated taps do not send repeated withdrawal requests.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TakeOutCashSureListener implements View.OnClickListener {
    /**
     * Created once by initJoinPoint while the class initializes, ahead of any click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final TakeOutCashDialog owner;

    TakeOutCashSureListener(TakeOutCashDialog takeOutCashDialog) {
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
        Factory factory = new Factory("TakeOutCashDialog.java", TakeOutCashSureListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.dialog.TakeOutCashDialog$1", "android.view.View", "v", "", "void"), 58);
    }

    private static final void onClickBody(TakeOutCashSureListener listener, View v, JoinPoint point) {
        // Each accepted tap starts a new withdrawal request.
        listener.owner.submitWithdraw();
    }

    // ignores clicks that come within 500 ms of the previous one
    private static final void aroundOnClick(TakeOutCashSureListener listener, View v, JoinPoint point, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        // Saved before the fast-click check, so a tap that FastClickChecker rejects still restarts
        // the 500 ms window.
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            onClickBody(listener, v, proceedingJoinPoint);
            // Pass-through is reset after the body, so a bypass lets through only one withdrawal
            // tap.
            ClickThrottle.setPassThrough(throttle, false);
        }
    }
}
