package com.platform.zhongbao.activity;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.widget.dialog.RealNameSecDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the upload image. It opens the capture dialog, with the same throttle woven
 * around onClick.
 */
class RealNameBaiduActivity$2 implements View.OnClickListener {
  private static JoinPoint.StaticPart staticPart = null;
  final RealNameBaiduActivity activity;

  static {
    initStaticPart();
  }

  // 织入的onClick连接点
  private static void initStaticPart() {
    Factory factory = new Factory("RealNameBaiduActivity.java", RealNameBaiduActivity$2.class);
    staticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.RealNameBaiduActivity$2", "android.view.View", "v",
            "", "void"), 70);
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
    guardedClick(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  // 500ms内的重复点击被忽略
  private static final void guardedClick(final RealNameBaiduActivity$2 ajc$this, final View view, final JoinPoint ajc$joinPoint, final ClickThrottle aspectOf, final ProceedingJoinPoint ajc$aroundClosure) {
    if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(aspectOf)) >= 500L) {
      ClickThrottle.setLastClickTime(aspectOf, System.currentTimeMillis());
      final Object object = ajc$aroundClosure.getArgs()[0];
      if (ClickThrottle.isPassThrough(aspectOf)) {
        showSecondDialog(ajc$this, view, ajc$aroundClosure);
        // The skip flag lasts for one handled click only.
        ClickThrottle.setPassThrough(aspectOf, false);
        return;
      }
      if (!FastClickChecker.isFastClick()) {
        showSecondDialog(ajc$this, view, ajc$aroundClosure);
        ClickThrottle.setPassThrough(aspectOf, false);
        return;
      }
    }
  }

  /**
   * The callback holds the dialog so it can dismiss it after capture. The tag names this fragment
   * in the activity's manager.
   */
  private static final void showSecondDialog(final RealNameBaiduActivity$2 ajc$this, final View view, final JoinPoint ajc$joinPoint) {
    final RealNameSecDialog secDialog = new RealNameSecDialog();
    secDialog.setCallback(new RealNameBaiduActivity$2$1(ajc$this, secDialog));
    secDialog.show(ajc$this.activity.getSupportFragmentManager(), "RealNameSecDialog");
  }

  RealNameBaiduActivity$2(RealNameBaiduActivity activity) {
    this.activity = activity;
  }
}
