package com.platform.zhongbao.activity;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Back-button listener. It finishes the activity, with the click throttle woven around onClick.
 */
class PreviewPictureActivity$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart staticPart = null;
  final PreviewPictureActivity activity;

  static {
    initStaticPart();
  }

  // 织入的onClick连接点
  private static void initStaticPart() {
    Factory factory = new Factory("PreviewPictureActivity.java", PreviewPictureActivity$1.class);
    staticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.PreviewPictureActivity$1", "android.view.View",
            "v", "", "void"), 51);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
    guardedClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // 500ms内的重复点击被忽略
  private static final void guardedClick(final PreviewPictureActivity$1 ajc$this, final View view, final JoinPoint ajc$joinPoint, final ClickThrottle aspectOf, final ProceedingJoinPoint ajc$aroundClosure) {
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) >= 500L) {
      ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
      final Object object = ajc$aroundClosure.getArgs()[0];
      if (ClickThrottle.isPassThrough(aspectOf)) {
        closeActivity(ajc$this, view, ajc$aroundClosure);
        // The skip flag lasts for one handled click only.
        ClickThrottle.setPassThrough(aspectOf, false);
        return;
      }
      if (!FastClickChecker.isFastClick()) {
        closeActivity(ajc$this, view, ajc$aroundClosure);
        ClickThrottle.setPassThrough(aspectOf, false);
        return;
      }
    }
  }

  private static final void closeActivity(final PreviewPictureActivity$1 ajc$this, final View view, final JoinPoint ajc$joinPoint) {
    ajc$this.activity.finish();
  }

  PreviewPictureActivity$1(PreviewPictureActivity activity) {
    this.activity = activity;
  }
}
