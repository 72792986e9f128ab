/*
 * Forwards clicks on its bound ShareDialog view to ShareDialog.onViewClicked once the shared click
 * throttle accepts them. The base class's onClick calls doClick, which makes an AspectJ join point
 * from the static part prepared at class load and passes it, with ClickThrottle.aspectOf(), to the
 * static guardedClick. guardedClick keeps its state in that throttle: the last click time it
 * compares and then overwrites, and the pass-through flag it reads and clears after each dispatch
 * through handleClick.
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
 * Click listener for view_share_wechat. On top of its base class's debouncing, doClick drops
 * clicks that arrive within 500 ms of the last recorded one.
 */
class ShareWechatClickListener extends DebouncingOnClickListener {
  /**
   * Filled by initJoinPoint from the static initializer, before any instance can receive a click.
   */
  private static JoinPoint.StaticPart joinPointPart = null;
  final ShareDialog_ViewBinding binding;
  final ShareDialog dialog;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory = new Factory("ShareDialog_ViewBinding.java", ShareWechatClickListener.class);
    joinPointPart = factory.makeSJP(
      "method-execution",
      factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.ShareDialog_ViewBinding$1", "android.view.View", "p0", "", "void"),
      39);
  }

  @Override
  public void doClick(View view) {
    JoinPoint joinpoint = Factory.makeJP(joinPointPart, this, this, view);
    ShareWechatClickListener.guardedClick(this, view, joinpoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinpoint);
  }

  /**
   * Stores the binding and the dialog that every accepted click is sent to.
   */
  ShareWechatClickListener(final ShareDialog_ViewBinding binding, final ShareDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  /**
   * If onViewClicked throws, guardedClick never clears the pass-through flag.
   */
  private void handleClick(View p0, JoinPoint joinPoint) {
    dialog.onViewClicked(p0);
  }

  private static final void guardedClick(ShareWechatClickListener _this, View p0,
      JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
    // Example: last click recorded at 1000, this one at 1300 gives 300 < 500, so it is dropped and
    // the time is not updated. A click at 1600 gives 600 and goes on.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500)
      return;
    //  记录view点击时间
    ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
    // The repeat flag lets one click skip FastClickChecker. The flag is reset once it has been
    // used.
    if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
      _this.handleClick(p0, proceedingJoinPoint);
      ClickThrottle.setPassThrough(throttle, false);
    }
  }
}
