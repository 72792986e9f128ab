/*
 * Guards clicks on its bound ShareDialog view with the click throttle from
 * ClickThrottle.aspectOf() before they reach the dialog. The base class's onClick calls doClick,
 * which wraps the view in an AspectJ join point made from a static part built once at class load,
 * then calls the static guardedClick. guardedClick drops clicks inside the 500 ms window and
 * records the time of the rest. When the pass-through flag is set or FastClickChecker reports no
 * fast click, it calls handleClick, which forwards the view to ShareDialog.onViewClicked, and then
 * clears the flag.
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
 * Click listener for view_share_cancel, which only dismisses the dialog once a click gets through.
 */
class ShareCancelClickListener extends DebouncingOnClickListener {
  /**
   * Assigned by initJoinPoint from the static initializer, so it is no longer null by the time any
   * instance can be clicked.
   */
  private static JoinPoint.StaticPart joinPointPart = null;
  final ShareDialog_ViewBinding binding;
  final ShareDialog dialog;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("ShareDialog_ViewBinding.java", ShareCancelClickListener.class);
    joinPointPart = factory.makeSJP(
      "method-execution",
      factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.ShareDialog_ViewBinding$6", "android.view.View", "p0", "", "void"),
      79);
  }

  @Override
  public void doClick(View view) {
    // guardedClick is static and receives this listener explicitly as _this in order to call
    // handleClick.
    JoinPoint joinpoint = Factory.makeJP(joinPointPart, this, this, view);
    ShareCancelClickListener.guardedClick(this, view, joinpoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinpoint);
  }

  private static final void guardedClick(ShareCancelClickListener _this, View p0,
      JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
    // Cancel obeys the same window, so a cancel within 500 ms of the last recorded click is
    // ignored and the dialog stays open.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500)
      return;
    //  记录view点击时间
    ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
    // The time was recorded first, so a click stopped here still holds off the next one for 500
    // ms.
    if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
      _this.handleClick(p0, proceedingJoinPoint);
      ClickThrottle.setPassThrough(throttle, false);
    }
  }

  private void handleClick(View p0, JoinPoint joinPoint) {
    // A throw here skips the flag reset in guardedClick.
    dialog.onViewClicked(p0);
  }

  ShareCancelClickListener(final ShareDialog_ViewBinding binding, final ShareDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }
}
