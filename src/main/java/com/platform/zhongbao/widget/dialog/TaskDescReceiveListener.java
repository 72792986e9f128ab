/*
 * Handles the receive button of TaskDescDialog once the click throttle accepts the tap, then
 * records a click statistic and calls the owner's receiveTask. Unlike the give-up listener, it
 * does not dismiss anything itself; the owner closes the dialog only after the receive request
 * succeeds. onClick builds an AspectJ join point from the static part made in the class
 * initializer and passes it, with the ClickThrottle aspect instance, to aroundOnClick for the
 * throttle check.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.StatTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TaskDescReceiveListener implements View.OnClickListener {
    /**
     * Prepared once during class initialization, before onClick can run.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final TaskDescDialog owner;

    TaskDescReceiveListener(TaskDescDialog taskDescDialog) {
        this.owner = taskDescDialog;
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
        Factory factory = new Factory("TaskDescDialog.java", TaskDescReceiveListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.dialog.TaskDescDialog$1", "android.view.View", "v", "", "void"), 80);
    }

    private static final void onClickBody(TaskDescReceiveListener listener, View v, JoinPoint point) {
        // Tracked before receiveTask, so the count includes taps whose receive request later
        // fails.
        StatTracker.trackClick("order_receiver_ok_button");
        listener.owner.receiveTask();
    }

    // ignores clicks that come within 500 ms of the previous one
    private static final void aroundOnClick(TaskDescReceiveListener listener, View v, JoinPoint point, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        // The time is saved before the fast-click check, so a tap that FastClickChecker rejects
        // still restarts the 500 ms window.
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            onClickBody(listener, v, proceedingJoinPoint);
            // Resetting pass-through after the body keeps a bypass to a single accepted tap.
            ClickThrottle.setPassThrough(throttle, false);
        }
    }
}
