/*
 * Handles the give-up button of TaskDescDialog once the click throttle accepts the tap. It then
 * records a click statistic, asks the owner to give the task up and dismisses the Dialog it was
 * constructed with. onClick wraps the tap in an AspectJ join point built from the static part
 * prepared in the class initializer and passes it, with the ClickThrottle aspect instance, to
 * aroundOnClick. aroundOnClick checks the shared last-click time and pass-through flag before
 * running onClickBody.
 */
package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.StatTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for giving up a task. It holds the dialog that was passed in from initView.
 */
class TaskDescGiveUpListener implements View.OnClickListener {
    /**
     * Set by initJoinPoint in the static initializer, before any click is handled.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final TaskDescDialog owner;
    final Dialog dialog;

    TaskDescGiveUpListener(TaskDescDialog taskDescDialog, Dialog dialog) {
        this.owner = taskDescDialog;
        this.dialog = dialog;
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
        Factory factory = new Factory("TaskDescDialog.java", TaskDescGiveUpListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.dialog.TaskDescDialog$2", "android.view.View", "v", "", "void"), 89);
    }

    private static final void onClickBody(TaskDescGiveUpListener listener, View v, JoinPoint point) {
        // The statistic is recorded before the request, so it counts each accepted tap whatever
        // the request's outcome.
        StatTracker.trackClick("order_receiver_cancel_button");
        listener.owner.giveUpTask();
        // The Dialog given at construction is dismissed right after giveUpTask returns.
        listener.dialog.dismiss();
    }

    // ignores clicks that come within 500 ms of the previous one
    private static final void aroundOnClick(TaskDescGiveUpListener listener, View v, JoinPoint point, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
            return;
        }
        // Stamped before the fast-click check, so even a tap that FastClickChecker rejects
        // restarts the 500 ms window.
        ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
        if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
            onClickBody(listener, v, proceedingJoinPoint);
            // Pass-through is cleared after the body, so a bypass lasts for one accepted tap.
            ClickThrottle.setPassThrough(throttle, false);
        }
    }
}
