package com.platform.zhongbao.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Routes cash_button clicks to WithdrawCashActivity.onClick through the shared ClickThrottle.
 */
class WithdrawCashActivity_ViewBinding$1 extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart pointcut;
  final WithdrawCashActivity activity;

  final WithdrawCashActivity_ViewBinding binding;

  static {
    initJoinPoint();
  }

  private static void initJoinPoint() {
    Factory factory;
    // Built once per class in the static block and reused for every click.
    pointcut = (factory = new Factory("WithdrawCashActivity_ViewBinding.java", WithdrawCashActivity_ViewBinding$1.class)).makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.WithdrawCashActivity_ViewBinding$1", "android.view.View", "p0", "", "void"), 35);
  }

  @Override
  public void doClick(View p0) {
    JoinPoint joinPoint;
    dispatchClick(this, p0, joinPoint = Factory.makeJP(pointcut, this, this, p0), ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
  WithdrawCashActivity_ViewBinding$1(WithdrawCashActivity_ViewBinding binding, WithdrawCashActivity activity) {
    super();
    this.binding = binding;
    this.activity = activity;
  }
  private static void invokeOnClick(WithdrawCashActivity_ViewBinding$1 listener, View p0, JoinPoint joinPoint) {
    listener.activity.onClick(p0);
  }
  // Ignores clicks that follow the previous one within 500 ms.
  private static void dispatchClick(WithdrawCashActivity_ViewBinding$1 listener, View p0, JoinPoint joinPoint, ClickThrottle clickThrottle, ProceedingJoinPoint proceedingJoinPoint) {
    // If the last click was at 10000 ms, a click at 10300 is dropped and one at 10600 passes.
    // Math.abs also drops clicks when the stored time is up to 500 ms ahead of the clock.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(clickThrottle)) < 500L) {
      return;
    }
    // Stored before the fast-click check, so a click rejected below still restarts the 500 ms
    // window.
    ClickThrottle.setLastClickTime(clickThrottle, System.currentTimeMillis());
    Object o = proceedingJoinPoint.getArgs()[0];
    if (ClickThrottle.isPassThrough(clickThrottle) || !FastClickChecker.isFastClick()) {
      invokeOnClick(listener, p0, proceedingJoinPoint);
      // The allowed flag is cleared after each handled click, so the next click must pass
      // FastClickChecker instead.
      ClickThrottle.setPassThrough(clickThrottle, false);
    }
  }
}
