/*
 * Guards one AreaSelectDialog button so that its clicks reach AreaSelectDialog.onViewClicked only
 * after two filters: a minimum 500 ms gap since the last accepted click, then FastClickChecker
 * unless a pass-through flag is set. doClick builds the join point, aroundClick decides, and
 * callOnViewClicked forwards the view. Both the timestamp and the flag are read from and written
 * to the ClickThrottle returned by aspectOf().
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AreaCancelClickListener extends DebouncingOnClickListener {
    /**
     * This is set once in the static initializer and shared by every click, so doClick never reads
     * it as null.
     */
    private static JoinPoint.StaticPart methodStaticPart = null;

    final AreaSelectDialog_ViewBinding binding;
    /**
     * Nothing checks this field for null. A null value surfaces only when a click gets through to
     * callOnViewClicked.
     */
    final AreaSelectDialog dialog;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("AreaSelectDialog_ViewBinding.java", AreaCancelClickListener.class);
        methodStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.AreaSelectDialog_ViewBinding$1", "android.view.View", "p0", "", "void"), 33);
    }

    @Override
    public void doClick(View p0) {
        // The join point carries this listener and the clicked view into the throttle called
        // below.
        JoinPoint factoryJP = Factory.makeJP(methodStaticPart, this, this, p0);
        // A fresh join point is made for each click. It is passed as both the plain and the
        // proceeding join point, which works because Factory.makeJP's result implements both.
        aroundClick(this, p0, factoryJP, ClickThrottle.aspectOf(), (ProceedingJoinPoint) factoryJP);
    }

    AreaCancelClickListener(AreaSelectDialog_ViewBinding binding, AreaSelectDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    private static final void callOnViewClicked(AreaCancelClickListener o, View p0, JoinPoint joinPoint) {
        o.dialog.onViewClicked(p0);
    }

    // Drops clicks that come within 500 ms of the previous one.
    private static final void aroundClick(AreaCancelClickListener o, View p0, JoinPoint originalJoinPoint,
        ClickThrottle click, ProceedingJoinPoint joinPoint) {
        // Math.abs also rejects a stored time up to 500 ms ahead of now. For example, with the
        // last click at 10000 and now at 10300, the click is dropped. At 10500 it passes.
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(click)) < 500L) return;
        // The time is stamped before the fast-click test, so a click rejected there still restarts
        // the 500 ms window.
        ClickThrottle.setLastClickTime(click, System.currentTimeMillis());
        // Example: taps every 300 ms starting at 10000 get through only at 10000 and 10600,
        // because a dropped tap never updates the stored time. If the flag is set, isFastClick is
        // not consulted.
        if (ClickThrottle.isPassThrough(click) || !FastClickChecker.isFastClick()) {
            // An exception thrown by onViewClicked leaves the pass-through flag set, since the
            // reset below is never reached.
            callOnViewClicked(o, p0, joinPoint);
            // A set bypass skips the FastClickChecker test for one dispatched click, then is
            // reset.
            ClickThrottle.setPassThrough(click, false);
        }
    }
}
