package com.platform.zhongbao.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for view_cert_front. It calls onViewClicked only when the click passes the 500 ms
 * throttle kept on ClickThrottle.aspectOf() and the FastClickChecker test.
 */
class AccountRealNameActivity_ViewBinding$2 extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart staticPart = null;

  final AccountRealNameActivity_ViewBinding binding;

  final AccountRealNameActivity activity;

  private static final void dispatchClick(AccountRealNameActivity_ViewBinding$2 this$0,
      View p0, JoinPoint joinPoint) {
    this$0.activity.onViewClicked(p0);
  }

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory;
    staticPart = (factory = new Factory("AccountRealNameActivity_ViewBinding.java", AccountRealNameActivity_ViewBinding$2.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.AccountRealNameActivity_ViewBinding$2", "android.view.View", "p0", "", "void"), 58);
  }

  @Override
  public void doClick(View p0) {
    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, p0);
    debounceClick(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void debounceClick(AccountRealNameActivity_ViewBinding$2 listener, View view, JoinPoint joinPoint, ClickThrottle aspectOf,
      ProceedingJoinPoint proceedingJoinPoint) {
    // A click within 500 ms of the last accepted time is dropped. For example, last 1000 and now
    // 1300 gives 300, so it is ignored. Because of abs, a clock step back of under 500 also drops
    // it.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) < 500L) {
      return;
    }
    // The time is stamped before the FastClickChecker test, so a click that test rejects still
    // starts a new 500 ms window.
    ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
    Object obj = proceedingJoinPoint.getArgs()[0];
    if (!ClickThrottle.isPassThrough(aspectOf) && FastClickChecker.isFastClick()) {
      return;
    }
    dispatchClick(listener, view, proceedingJoinPoint);
    // This runs only after the handler returns, so the ignore flag covers one dispatched click. If
    // the handler throws, the flag stays set.
    ClickThrottle.setPassThrough(aspectOf, false);
  }

  AccountRealNameActivity_ViewBinding$2(AccountRealNameActivity_ViewBinding target, AccountRealNameActivity source) {
    this.binding = target;
    this.activity = source;
  }
}
