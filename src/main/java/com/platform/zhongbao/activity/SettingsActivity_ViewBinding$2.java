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
class SettingsActivity_ViewBinding$2 extends DebouncingOnClickListener {
  /**
   * Created once by the static block and shared by every click on this row.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final SettingsActivity_ViewBinding binding;

  final SettingsActivity activity;

  static {
    initJoinPoints();
  }

  /**
   * Clicks less than 500 ms after the aspect's stored time are ignored, and that time is shared by
   * all rows. With a stored 2000 ms, a click at 2300 is ignored, and a click at 2600 goes on and
   * becomes the new stored time.
   */
  private static final void throttleAndDispatch(SettingsActivity_ViewBinding$2 o, View view, JoinPoint joinPoint,
      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
      return;
    }
    // The time is updated even when FastClickChecker then blocks the click, so the blocked click
    // also restarts the window.
    ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
    Object arg = proceedingJoinPoint.getArgs()[0];
    // A set skip flag lets one click through without FastClickChecker. The flag is reset only once
    // onViewClicked has run.
    if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
      invokeOnViewClicked(o, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspect, false);
    }
  }

  private static final void invokeOnViewClicked(SettingsActivity_ViewBinding$2 o, View view, JoinPoint joinPoint) {
    o.activity.onViewClicked(view);
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SettingsActivity_ViewBinding.java", SettingsActivity_ViewBinding$2.class);
    clickJoinPoint =
        factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 52);
  }

  @Override
  public void doClick(View p0) {
    JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
    throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
  }

  SettingsActivity_ViewBinding$2(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
}
