package com.platform.zhongbao.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for view_share. Every click passes ButterKnife's own debounce and then the
 * ClickThrottle checks before it reaches onViewClicked.
 */
class InviteActivity_ViewBinding$3 extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  final  InviteActivity activity;

  final  InviteActivity_ViewBinding viewBinding;

  static  {
    // The static part must exist before the first doClick builds a join point, so it is created
    // when the class initializes.
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("InviteActivity_ViewBinding.java", InviteActivity_ViewBinding$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.activity.InviteActivity_ViewBinding$3", "android.view.View", "p0", "", "void"), 55);
  }

  // Skips the click when it comes within 500 ms of the previous one or is reported as a fast click
  private static final void aroundDoClick(InviteActivity_ViewBinding$3 listener, View view, JoinPoint joinPoint, ClickThrottle aspect, ProceedingJoinPoint proceedingJoinPoint) {
    // Because of Math.abs, a stored time up to 500 ms in the future also blocks the click.
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspect)) < 500L)
      return; 
    // The time is recorded before the fast-click check, so a rejected click still restarts the 500
    // ms window.
    ClickThrottle.setLastClickTime(aspect, System.currentTimeMillis());
    Object arg = proceedingJoinPoint.getArgs()[0];
    if (ClickThrottle.isPassThrough(aspect) || !FastClickChecker.isFastClick()) {
      invokeOnViewClicked(listener, view, proceedingJoinPoint);
      // The skip flag is reset only after a click gets through. A throttled click leaves it
      // unchanged.
      ClickThrottle.setPassThrough(aspect, false);
    } 
  }

  private static final void invokeOnViewClicked(InviteActivity_ViewBinding$3 listener, View view, JoinPoint joinPoint) {
    listener.activity.onViewClicked(view);
  }

  InviteActivity_ViewBinding$3(InviteActivity_ViewBinding binding, InviteActivity target) {
    viewBinding = binding;
    activity = target;
  }

  @Override
  public void doClick(View view) {
    // The join point carries this listener and the clicked view. aroundDoClick reads the view back
    // as getArgs()[0].
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    aroundDoClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
}
