/*
 * Sends clicks on its bound ShareDialog view to the dialog only once the shared click throttle
 * lets them through. doClick, which the base class's onClick calls, builds an AspectJ join point
 * from the static part made at class load and calls the static guardedClick. guardedClick compares
 * the current time with the throttle's last click time and stores the new time. When the
 * pass-through flag is set or FastClickChecker reports no fast click, it calls handleClick, which
 * forwards to ShareDialog.onViewClicked, and then clears the flag.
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
 * Click listener for view_share_qq.
 */
class ShareQqClickListener extends DebouncingOnClickListener {
  /**
   * Filled by initJoinPoint in the static initializer before any instance exists.
   */
  private static JoinPoint.StaticPart joinPointPart = null;
  final ShareDialog_ViewBinding binding;
  final ShareDialog dialog;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("ShareDialog_ViewBinding.java", ShareQqClickListener.class);
    joinPointPart = factory.makeSJP(
      "method-execution",
      factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.ShareDialog_ViewBinding$3", "android.view.View", "p0", "", "void"),
      55);
  }

  @Override
  public void doClick(View view) {
    // The join point carries the clicked view as its only argument.
    JoinPoint joinpoint = Factory.makeJP(joinPointPart, this, this, view);
    ShareQqClickListener.guardedClick(this, view, joinpoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinpoint);
  }

  private static final void guardedClick(ShareQqClickListener _this, View p0,
      JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
    // Throttle state lives in the ClickThrottle returned by aspectOf(), not in this listener.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500)
      return;
    //  记录view点击时间
    ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
    // Either test admits the click. After dispatch the repeat flag is cleared, so an allowed
    // repeat covers a single click.
    if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
      _this.handleClick(p0, proceedingJoinPoint);
      // Runs only after handleClick returns normally; a throw from the dialog leaves the flag set.
      ClickThrottle.setPassThrough(throttle, false);
    }
  }

  ShareQqClickListener(final ShareDialog_ViewBinding binding, final ShareDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  /**
   * Forwards the view unchanged; the join point argument is not used.
   */
  private void handleClick(View p0, JoinPoint joinPoint) {
    dialog.onViewClicked(p0);
  }
}
