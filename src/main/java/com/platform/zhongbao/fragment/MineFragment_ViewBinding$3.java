package com.platform.zhongbao.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for img_account_icon. Accepted clicks go to fragment.onViewClicked with the
 * clicked view.
 */
class MineFragment_ViewBinding$3 extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;

  final MineFragment_ViewBinding binding;

  final MineFragment fragment;

  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("MineFragment_ViewBinding.java", MineFragment_ViewBinding$3.class);
    clickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.fragment.MineFragment_ViewBinding$3", "android.view.View",
            "p0", "", "void"), 69);
  }

  MineFragment_ViewBinding$3(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View p0) {
    // This runs from DebouncingOnClickListener.onClick, so ButterKnife's own debounce applies
    // before the ClickThrottle checks.
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, p0);
    doClickAroundAdvice(this, p0, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private static final void doClickAroundAdvice(MineFragment_ViewBinding$3 listener, View view, JoinPoint joinPoint,
      ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // Drop clicks that arrive within 500 ms of the previous one.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L) {
      return;
    }
    // The time is stored on the ClickThrottle.aspectOf() instance before the check below, so a
    // click rejected there still restarts the 500 ms window.
    ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
    Object clickedArg = proceedingJoinPoint.getArgs()[0];
    // A click passes if the aspect's allowed flag is set or FastClickChecker reports no fast
    // click. The flag is reset after each run, so setting it once admits one click.
    if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
      doClickBody(listener, view, proceedingJoinPoint);
      ClickThrottle.setPassThrough(aspect, false);
    }
  }

  private static final void doClickBody(MineFragment_ViewBinding$3 listener, View view, JoinPoint joinPoint) {
    listener.fragment.onViewClicked(view);
  }
}
