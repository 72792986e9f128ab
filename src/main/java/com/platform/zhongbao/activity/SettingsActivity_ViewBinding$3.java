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
class SettingsActivity_ViewBinding$3 extends DebouncingOnClickListener {
  /**
   * Built once per class when the static block runs, then reused for each click.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final SettingsActivity_ViewBinding binding;

  final SettingsActivity activity;

  static {
    initJoinPoints();
  }

  /**
   * Rejects a click less than 500 ms after the last stored click of any row on the shared aspect.
   * With a stored 500 ms, a click at 900 is rejected, and one at 1100 passes and is stored.
   */
  private static final void throttleAndDispatch(SettingsActivity_ViewBinding$3 o, View view, JoinPoint joinPoint,
      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
      return;
    }
    // Recorded ahead of the fast-click check, so even a click it blocks pushes the window forward.
    ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
    Object arg = proceedingJoinPoint.getArgs()[0];
    // With the skip flag set, FastClickChecker is bypassed once, and the flag is cleared after
    // dispatch.
    if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
      invokeOnViewClicked(o, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspect, false);
    }
  }

  private static final void invokeOnViewClicked(SettingsActivity_ViewBinding$3 o, View view, JoinPoint joinPoint) {
    o.activity.onViewClicked(view);
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SettingsActivity_ViewBinding.java", SettingsActivity_ViewBinding$3.class);
    clickJoinPoint =
        factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$3", "android.view.View", "p0", "", "void"), 60);
  }

  @Override
  public void doClick(View p0) {
    JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
    throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
  }

  SettingsActivity_ViewBinding$3(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
}
