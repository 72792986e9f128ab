/*
 * Lets a click on its bound ShareDialog view reach ShareDialog.onViewClicked only when the shared
 * ClickThrottle accepts it. doClick, called by the base class's onClick, builds an AspectJ join
 * point from the static part made when the class loads and calls the static guardedClick with
 * ClickThrottle.aspectOf(). guardedClick checks and records the last click time. It then
 * dispatches through handleClick when the pass-through flag is set or FastClickChecker says the
 * click is not fast, and clears the flag after dispatch.
 */
package com.platform.zhongbao.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for view_share_circle. It forwards to ShareDialog.onViewClicked only after both
 * the time check and the fast-click check pass.
 */
class ShareCircleClickListener extends DebouncingOnClickListener {
  /**
   * Null only until the static initializer calls initJoinPoint, which happens before any instance
   * is created.
   */
  private static JoinPoint.StaticPart joinPointPart = null;
  final ShareDialog_ViewBinding binding;
  final ShareDialog dialog;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("ShareDialog_ViewBinding.java", ShareCircleClickListener.class);
    joinPointPart = factory.makeSJP(
      "method-execution",
      factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.ShareDialog_ViewBinding$2", "android.view.View", "p0", "", "void"),
      47);
  }

  @Override
  public void doClick(View view) {
    JoinPoint joinpoint = Factory.makeJP(joinPointPart, this, this, view);
    // The throttle is fetched anew on each click.
    ShareCircleClickListener.guardedClick(this, view, joinpoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinpoint);
  }

  ShareCircleClickListener(final ShareDialog_ViewBinding binding, final ShareDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  private void handleClick(View p0, JoinPoint joinPoint) {
    // If this throws, guardedClick does not clear the pass-through flag.
    dialog.onViewClicked(p0);
  }

  private static final void guardedClick(ShareCircleClickListener _this, View p0,
      JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
    // Math.abs keeps the gap positive if the clock goes back. Last 2000 and now 1700 gives 300,
    // which is still inside the 500 ms window, so the click is dropped.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500)
      return;
    //  记录view点击时间
    ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
    // The click time is already recorded above, so a click this check rejects still restarts the
    // 500 ms window.
    if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
      _this.handleClick(p0, proceedingJoinPoint);
      ClickThrottle.setPassThrough(throttle, false);
    }
  }
}
