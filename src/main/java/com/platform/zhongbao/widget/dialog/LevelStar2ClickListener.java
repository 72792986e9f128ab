/*
 * Throttles a LevelSelectDialog view's clicks and forwards the survivors to the dialog's
 * onViewClicked through doOnClick. doClick makes a join point for each click and calls
 * onClickAdvice with the ClickThrottle from aspectOf(). onClickAdvice compares against and updates
 * the last-click time held there. It forwards a click when the pass-through flag is set or
 * FastClickChecker does not flag it as fast, then clears the flag.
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
 * Click listener for one bound view. Every click goes through onClickAdvice before the dialog's
 * onViewClicked runs.
 */
class LevelStar2ClickListener extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart methodStaticPart;

  /**
   * This field is not checked for null. The first click that passes the throttle is where a null
   * target would fail.
   */
  final LevelSelectDialog target;

  final LevelSelectDialog_ViewBinding binding;

  static {
      initStaticPart();
  }

  LevelStar2ClickListener(LevelSelectDialog_ViewBinding binding,
      LevelSelectDialog dialog) {
    this.binding = binding;
    this.target = dialog;
  }

  private static final void doOnClick(LevelStar2ClickListener listener, View view, JoinPoint joinPoint) {
   listener.target.onViewClicked(view);
  }

  private static void initStaticPart() {
      Factory factory = new Factory("LevelSelectDialog_ViewBinding.java", LevelStar2ClickListener.class);
      methodStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doClick", "com.platform.zhongbao.widget.dialog.LevelSelectDialog_ViewBinding$6", "android.view.View", "p0", "", "void"), 94);
  }

  // Drops clicks less than 500 ms apart; otherwise clicks through when the skip flag is set or it is no fast click
  private static final void onClickAdvice(LevelStar2ClickListener causePoint, View view, JoinPoint point, ClickThrottle throttle, ProceedingJoinPoint pjp) {
      // Example: last click at 10,000 ms and now 10,300 gives 300, so the click is dropped; at
      // 10,600 it passes. Math.abs also drops clicks if the clock moves back less than 500 ms.
      if (Math.abs(System.currentTimeMillis()-ClickThrottle.getLastClickTime(throttle))<500){
          // A rejected click does not move the stored time. For taps at 10,000, 10,300 and 10,600,
          // the ones at 10,000 and 10,600 are accepted.
          return;
      }
      // The time is stored before the fast-click check, so a click that FastClickChecker rejects
      // still restarts the 500 ms window.
      ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
      // The || means isFastClick is not evaluated while pass-through is set.
      if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
          // The flag reset below is reached only if onViewClicked returns normally.
          doOnClick(causePoint, view, pjp);
          // Reset only after a click goes through, so a set flag lets exactly one click past the
          // fast-click check.
          ClickThrottle.setPassThrough(throttle, false);
      }
  }

  @Override
  public void doClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(methodStaticPart, this, this, view);
      // The same Factory.makeJP result fills both join point parameters; it implements
      // ProceedingJoinPoint as well.
      LevelStar2ClickListener.onClickAdvice(this,view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

}
