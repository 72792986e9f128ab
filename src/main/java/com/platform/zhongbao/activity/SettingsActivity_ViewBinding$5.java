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
class SettingsActivity_ViewBinding$5 extends DebouncingOnClickListener {
  /**
   * Made once in the static block and used for every click on this row.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final SettingsActivity_ViewBinding binding;

  final SettingsActivity activity;

  static {
    initJoinPoints();
  }

  /**
   * Any click less than 500 ms after the last time held by the shared aspect is discarded,
   * whichever row set that time. With a held 4000 ms, a click at 4200 is discarded, and one at
   * 4700 proceeds.
   */
  private static final void throttleAndDispatch(SettingsActivity_ViewBinding$5 o, View view, JoinPoint joinPoint,
      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
      return;
    }
    // Written before the fast-click check, so a click that check rejects still starts a new 500 ms
    // window.
    ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
    Object arg = proceedingJoinPoint.getArgs()[0];
    // While the skip flag is set, one click goes through without FastClickChecker. The flag is
    // cleared after the call.
    if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
      invokeOnViewClicked(o, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspect, false);
    }
  }

  private static final void invokeOnViewClicked(SettingsActivity_ViewBinding$5 o, View view, JoinPoint joinPoint) {
    o.activity.onViewClicked(view);
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("SettingsActivity_ViewBinding.java", SettingsActivity_ViewBinding$5.class);
    clickJoinPoint =
        factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.SettingsActivity_ViewBinding$5", "android.view.View", "p0", "", "void"), 76);
  }

  @Override
  public void doClick(View p0) {
    JoinPoint jp = Factory.makeJP(clickJoinPoint, this, this, p0);
    throttleAndDispatch(this, p0, jp, ClickThrottle.aspectOf(), (ProceedingJoinPoint) jp);
  }

  SettingsActivity_ViewBinding$5(SettingsActivity_ViewBinding binding, SettingsActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }
}
