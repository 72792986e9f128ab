/*
 * Filters clicks on a second AgeSelectDialog button through a 500 ms interval test and
 * FastClickChecker, then calls the dialog's onViewClicked with the clicked view. Control runs from
 * doClick to aroundClick to callOnViewClicked. State between clicks lives only in the
 * ClickThrottle returned by aspectOf(), which holds the last accepted time and a one-shot
 * pass-through flag.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgeVerifyClickListener extends DebouncingOnClickListener {
    /**
     * This is built once when the class loads and reused for every click on this button.
     */
    private static JoinPoint.StaticPart methodStaticPart = null;

    final AgeSelectDialog_ViewBinding binding;
    /**
     * This field must be set before a click is dispatched. A null dialog causes a failure only
     * inside callOnViewClicked.
     */
    final AgeSelectDialog dialog;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("AgeSelectDialog_ViewBinding.java", AgeVerifyClickListener.class);
        methodStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.AgeSelectDialog_ViewBinding$2", "android.view.View", "p0", "", "void"), 41);
    }

    @Override
    public void doClick(View p0) {
        JoinPoint factoryJP = Factory.makeJP(methodStaticPart, this, this, p0);
        aroundClick(this, p0, factoryJP, ClickThrottle.aspectOf(), (ProceedingJoinPoint) factoryJP);
    }

    AgeVerifyClickListener(AgeSelectDialog_ViewBinding binding, AgeSelectDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    /**
     * Passes on the exact View that was clicked. The dialog, not this listener, decides what that
     * view means.
     */
    private static final void callOnViewClicked(AgeVerifyClickListener o, View p0, JoinPoint joinPoint) {
        o.dialog.onViewClicked(p0);
    }

    // Drops clicks that come within 500 ms of the previous one.
    private static final void aroundClick(AgeVerifyClickListener o, View p0, JoinPoint originalJoinPoint,
        ClickThrottle click, ProceedingJoinPoint joinPoint) {
        // Because of Math.abs, a stored time less than 500 ms in the future also blocks. For
        // example, with the last click at 20000 and now at 20450, the click is dropped. At 20500
        // it runs.
        if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(click)) < 500L) return;
        // The time is recorded even when FastClickChecker then rejects the click, so that rejected
        // tap also starts a new 500 ms window.
        ClickThrottle.setLastClickTime(click, System.currentTimeMillis());
        // Because of ||, FastClickChecker.isFastClick runs only when pass-through is off. With the
        // flag set, the click goes straight to the dialog.
        if (ClickThrottle.isPassThrough(click) || !FastClickChecker.isFastClick()) {
            // If onViewClicked throws, the reset below is skipped and the pass-through flag stays
            // set for the next click.
            callOnViewClicked(o, p0, joinPoint);
            // The bypass is cleared only after a click has actually reached onViewClicked.
            ClickThrottle.setPassThrough(click, false);
        }
    }
}
