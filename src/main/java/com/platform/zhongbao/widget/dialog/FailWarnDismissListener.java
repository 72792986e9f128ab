/*
 * Handles a tap on the fail-warning dialog's button by dismissing the owning TakeOutFailWarnDialog
 * fragment, but only if the click throttle lets the tap through. onClick builds an AspectJ join
 * point from the static part prepared in the class initializer and passes it, with the
 * ClickThrottle aspect instance, to aroundOnClick. aroundOnClick decides whether onClickBody runs,
 * using the last-click time and pass-through flag kept in that aspect instance.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FailWarnDismissListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoint during class initialization, so it is ready before any onClick can
     * run.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final TakeOutFailWarnDialog owner;

    FailWarnDismissListener(TakeOutFailWarnDialog takeOutFailWarnDialog) {
        this.owner = takeOutFailWarnDialog;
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
        Factory factory = new Factory("TakeOutFailWarnDialog.java", FailWarnDismissListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.dialog.TakeOutFailWarnDialog$2", "android.view.View", "v", "", "void"), 78);
    }

    private static final void onClickBody(FailWarnDismissListener listener, View v, JoinPoint point) {
        // Dismisses through the DialogFragment, which closes its dialog and removes the fragment.
        listener.owner.dismiss();
    }

    // ignores clicks that come within 500 ms of the previous one
    private static final void aroundOnClick(FailWarnDismissListener listener, View v, JoinPoint point, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        // The timestamp is updated before the fast-click check, so a tap that FastClickChecker
        // rejects still restarts the 500 ms window.
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            onClickBody(listener, v, proceedingJoinPoint);
            // Pass-through is cleared after the body runs, so one bypass set on the throttle
            // covers only one accepted tap.
            ClickThrottle.setPassThrough(throttle, false);
        }
    }
}
