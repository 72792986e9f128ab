/*
 * Passes clicks on its bound ShareDialog view to ShareDialog.onViewClicked only after the throttle
 * from ClickThrottle.aspectOf() accepts them. The base class's onClick calls doClick, which builds
 * an AspectJ join point from the static part made at class load and calls the static guardedClick.
 * guardedClick reads and records the last click time kept in that throttle. It dispatches through
 * handleClick when the pass-through flag is set or FastClickChecker reports no fast click, and
 * clears the flag afterwards.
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
 * Click listener for view_share_qzone. Each click must pass the 500 ms window and then
 * FastClickChecker before reaching the dialog.
 */
class ShareQzoneClickListener extends DebouncingOnClickListener {
  /**
   * Set once by initJoinPoint when the class loads, then only read by doClick.
   */
  private static JoinPoint.StaticPart joinPointPart = null;
  final ShareDialog_ViewBinding binding;
  final ShareDialog dialog;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("ShareDialog_ViewBinding.java", ShareQzoneClickListener.class);
    joinPointPart = factory.makeSJP(
      "method-execution",
      factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.ShareDialog_ViewBinding$4", "android.view.View", "p0", "", "void"),
      63);
  }

  @Override
  public void doClick(View view) {
    JoinPoint joinpoint = Factory.makeJP(joinPointPart, this, this, view);
    // Each click gets its own join point; the static part is reused.
    ShareQzoneClickListener.guardedClick(this, view, joinpoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinpoint);
  }

  private static final void guardedClick(ShareQzoneClickListener _this, View p0,
      JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
    // The comparison is strict, so a gap of exactly 500 ms is let through.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500)
      return;
    //  记录view点击时间
    ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
    // When isPassThrough is true, FastClickChecker is not consulted at all.
    if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
      _this.handleClick(p0, proceedingJoinPoint);
      ClickThrottle.setPassThrough(throttle, false);
    }
  }

  /**
   * Calls the dialog's handler, which dismisses the dialog.
   */
  private void handleClick(View p0, JoinPoint joinPoint) {
    dialog.onViewClicked(p0);
  }

  /**
   * Stores the binding and the dialog that handleClick forwards to.
   */
  ShareQzoneClickListener(final ShareDialog_ViewBinding binding, final ShareDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }
}
