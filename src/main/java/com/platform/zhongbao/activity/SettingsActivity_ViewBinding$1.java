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
class SettingsActivity_ViewBinding$1 extends DebouncingOnClickListener {
  /**
   * Built once in the static block and reused for every click on this row.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final SettingsActivity_ViewBinding binding;

  final SettingsActivity activity;

  static {
    initJoinPoints();
  }

  /**
   * Drops any click within 500 ms of the last time stored on the shared aspect instance, whichever
   * row set it. If the last time is 1000 ms, a click at 1400 is dropped, and one at 1600 passes
   * and becomes the new last time.
   */
  private static final void throttleAndDispatch(SettingsActivity_ViewBinding$1 o, View view, JoinPoint joinPoint,
      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
      return;
    }
    // Stored before the fast-click check, so a click that FastClickChecker rejects still restarts
    // the 500 ms window.
    ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
    Object arg = proceedingJoinPoint.getArgs()[0];
    // The skip flag lets one click bypass FastClickChecker. It is cleared only after a dispatch.
    if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
      invokeOnViewClicked(o, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspect, false);
    }
  }

  private static final void invokeOnViewClicked(SettingsActivity_ViewBinding$1 o, View view, JoinPoint joinPoint) {
    o.activity.onViewClicked(view);
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SettingsActivity_ViewBinding.java", SettingsActivity_ViewBinding$1.class);
    clickJoinPoint =
        factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 44);
  }

  @Override
  public void doClick(View p0) {
    JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
    throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
  }

  SettingsActivity_ViewBinding$1(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
}
