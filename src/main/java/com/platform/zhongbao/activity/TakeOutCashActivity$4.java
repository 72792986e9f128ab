package com.platform.zhongbao.activity;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the take-out button. It calls submitWithdraw, subject to the click throttle.
 */
class TakeOutCashActivity$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TakeOutCashActivity this$0;

    static  {
        ajc$preClinit();
    }

    TakeOutCashActivity$4(final TakeOutCashActivity activity) {
        this$0 = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TakeOutCashActivity.java", TakeOutCashActivity$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.TakeOutCashActivity$4", "android.view.View", "v", "", "void"), 173);
    }

    /**
     * The throttle keeps a quick double tap from sending two check requests.
     */
    private static final void submitOnClick_aroundBody3(final TakeOutCashActivity$4 listener, final View view, final JoinPoint joinPoint) {
        listener.this$0.submitWithdraw();
    }

    // 500ms 内的重复点击被忽略
    private static final void dispatchClick(final TakeOutCashActivity$4 listener, final View view, final JoinPoint joinPoint, final ClickThrottle throttle, final ProceedingJoinPoint proceedingJoinPoint) {
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        // The time is recorded before the FastClickChecker test, so a rejected click still
        // restarts the 500 ms window.
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        Object arg = proceedingJoinPoint.getArgs()[0];
        // The force flag skips the FastClickChecker test and is reset only after submitWithdraw
        // ran.
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            submitOnClick_aroundBody3(listener, view, proceedingJoinPoint);
            ClickThrottle.setPassThrough(throttle, false);
        }
    }

    @Override
    public void onClick(final View view) {
        final JoinPoint joinPoint = Factory.makeJP(TakeOutCashActivity$4.ajc$tjp_0, (Object)this, (Object)this, view);
        dispatchClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
