package com.platform.zhongbao.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of the settings screen; clicks pass through the click-throttle aspect.
 */
class SettingsActivity_ViewBinding$4 extends DebouncingOnClickListener {
  /**
   * Set up once by the static block and reused for each click on this row.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final SettingsActivity_ViewBinding binding;

  final SettingsActivity activity;

  static {
    initJoinPoints();
  }

  /**
   * Shares its last-click time with every row through the aspect instance and drops clicks under
   * 500 ms apart. If the stored time is 3000 ms, a click at 3499 is dropped, and one at 3500
   * passes.
   */
  private static final void throttleAndDispatch(SettingsActivity_ViewBinding$4 o, View view, JoinPoint joinPoint,
      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
      return;
    }
    // Saved before FastClickChecker runs, so a click it refuses still counts as the latest click.
    ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
    Object arg = proceedingJoinPoint.getArgs()[0];
    // The skip flag skips FastClickChecker for one click and is reset only after that click is
    // dispatched.
    if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
      invokeOnViewClicked(o, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspect, false);
    }
  }

  private static final void invokeOnViewClicked(SettingsActivity_ViewBinding$4 o, View view, JoinPoint joinPoint) {
    o.activity.onViewClicked(view);
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SettingsActivity_ViewBinding.java", SettingsActivity_ViewBinding$4.class);
    clickJoinPoint =
        factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$4", "android.view.View", "p0", "", "void"), 68);
  }

  @Override
  public void doClick(View p0) {
    JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
    throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
  }

  SettingsActivity_ViewBinding$4(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
}
