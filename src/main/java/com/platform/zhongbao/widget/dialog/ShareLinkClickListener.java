/*
 * Filters clicks on its bound ShareDialog view through the shared click throttle before forwarding
 * them to the dialog. The base class's onClick calls doClick, which makes an AspectJ join point
 * from the static part built at class load and calls guardedClick with ClickThrottle.aspectOf().
 * guardedClick keeps the last click time and the pass-through flag in that throttle. It drops
 * clicks within 500 ms and records the time of the others. It then calls handleClick, which hands
 * the view to ShareDialog.onViewClicked, when the flag is set or FastClickChecker reports no fast
 * click.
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
 * Click listener for view_share_link.
 */
class ShareLinkClickListener extends DebouncingOnClickListener {
  /**
   * Static and shared by all instances; initJoinPoint fills it when the class loads.
   */
  private static JoinPoint.StaticPart joinPointPart = null;
  final ShareDialog_ViewBinding binding;
  final ShareDialog dialog;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("ShareDialog_ViewBinding.java", ShareLinkClickListener.class);
    joinPointPart = factory.makeSJP(
      "method-execution",
      factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.ShareDialog_ViewBinding$5", "android.view.View", "p0", "", "void"),
      71);
  }

  @Override
  public void doClick(View view) {
    // The static part is built once in the static initializer. Only the join point holding this
    // view is made per click.
    JoinPoint joinpoint = Factory.makeJP(joinPointPart, this, this, view);
    ShareLinkClickListener.guardedClick(this, view, joinpoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinpoint);
  }

  private static final void guardedClick(ShareLinkClickListener _this, View p0,
      JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
    // Dropped clicks return before the time is updated, so a burst cannot extend the window. With
    // a click recorded at 1000, clicks at 1200 and 1400 are both dropped and 1500 passes.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500)
      return;
    //  记录view点击时间
    ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
    // Dispatching and then clearing the flag means at most one click bypasses FastClickChecker.
    if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
      _this.handleClick(p0, proceedingJoinPoint);
      ClickThrottle.setPassThrough(throttle, false);
    }
  }

  ShareLinkClickListener(final ShareDialog_ViewBinding binding, final ShareDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  private void handleClick(View p0, JoinPoint joinPoint) {
    // An exception here leaves the pass-through flag set.
    dialog.onViewClicked(p0);
  }
}
