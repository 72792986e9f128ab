/*
 * Handles taps on a CheckBoxView by wrapping each click in an AspectJ join point and passing it
 * through ClickThrottle state before the box is flipped. guardedClick drops the tap if it comes
 * within 500 ms of the last recorded time. It also drops the tap if the throttle's pass-through
 * flag is unset and FastClickChecker reports a fast click. Otherwise toggleCheck flips the state
 * and starts the matching animation.
 */
package com.platform.zhongbao.widget;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

class CheckBoxClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused for every click, so initJoinPoints must run
     * before onClick reads it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final CheckBoxView checkBox;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CheckBoxView.java", CheckBoxClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.widget.CheckBoxView$1", "android.view.View", "v", "", "void"), 147);
    }

    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(onClickStaticPart, this, this, v);
        guardedClick(this, v, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final void guardedClick(CheckBoxClickListener self, View v, JoinPoint jp, ClickThrottle aspect, ProceedingJoinPoint proceedingPoint) {
        // Math.abs means a stored time up to 500 ms ahead of the current clock also blocks the
        // tap.
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500) {
            return;
        }
        // The time is stamped before the fast-click check, so a tap rejected below still restarts
        // the 500 ms window.
        ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
        if (!ClickThrottle.isPassThrough(aspect) && FastClickChecker.isFastClick()) {
            return;
        }
        toggleCheck(self, v, proceedingPoint);
        // The pass-through flag is cleared after each accepted toggle, so it covers a single
        // click.
        ClickThrottle.setPassThrough(aspect, false);
    }

    CheckBoxClickListener(CheckBoxView checkBox) {
        this.checkBox = checkBox;
    }

    private static final void toggleCheck(CheckBoxClickListener self, View v, JoinPoint jp) {
        self.checkBox.toggle();
        // Hides the mark until scheduleMarkReady, started from animateCheck, sets it again after
        // animDuration.
        self.checkBox.markReady = false;
        if (self.checkBox.isChecked()) {
            self.checkBox.animateCheck();
        } else {
            self.checkBox.animateUncheck();
            // Reset so the next check draws the mark again from its first point.
            self.checkBox.progress = 0;
        }
    }
}
