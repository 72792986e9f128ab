package com.platform.zhongbao.activity;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the "select all" control. It fills the amount field with the whole balance,
 * subject to the click throttle.
 */
class TakeOutCashActivity$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final TakeOutCashActivity this$0;

    static  {
        ajc$preClinit();
    }

    TakeOutCashActivity$2(final TakeOutCashActivity activity) {
        this$0 = activity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TakeOutCashActivity.java", TakeOutCashActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.TakeOutCashActivity$2", "android.view.View", "v", "", "void"), 137);
    }

    private static final void fillAllCash_aroundBody1(final TakeOutCashActivity$2 listener, final View view, final JoinPoint joinPoint) {
        // This setText fires the activity's TextWatcher, so the limit message and button update as
        // if typed.
        listener.this$0.cashNum.setText(listener.this$0.cashNumber);
    }

    // 500ms 内的重复点击被忽略
    private static final void dispatchClick(final TakeOutCashActivity$2 listener, final View view, final JoinPoint joinPoint, final ClickThrottle throttle, final ProceedingJoinPoint proceedingJoinPoint) {
        // The last click time is kept in ClickThrottle, not in this listener.
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        // The time is recorded before the FastClickChecker test, so a click rejected there still
        // restarts the 500 ms window.
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        Object arg = proceedingJoinPoint.getArgs()[0];
        // The force flag skips the FastClickChecker test and is cleared only when the action ran.
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            fillAllCash_aroundBody1(listener, view, proceedingJoinPoint);
            ClickThrottle.setPassThrough(throttle, false);
        }
    }

    @Override
    public void onClick(final View view) {
        final JoinPoint joinPoint = Factory.makeJP(TakeOutCashActivity$2.ajc$tjp_0, (Object)this, (Object)this, view);
        dispatchClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
