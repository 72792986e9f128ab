/*
 * Opens the example preview at position 5 on a tap. onClick passes ClickThrottle.aspectOf(), the
 * single instance shared by all throttled listeners, into onClickAround. A tap here within 500 ms
 * of an accepted tap anywhere else is therefore dropped. A tap that survives still needs
 * FastClickChecker's approval unless passThrough is set, and then onClickAction starts the preview
 * on the fragment's activity.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.previewlibrary.GPreviewBuilder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CartExampleClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart = null;
   final SubmitBrowseTaskFragment fragment;

   static {
      initStaticPart();
   }

   private static void initStaticPart() {
      Factory factory;
      staticPart = (factory = new Factory("SubmitBrowseTaskFragment.java", CartExampleClickListener.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.SubmitBrowseTaskFragment$24", "android.view.View",
            "v", "", "void"), 519);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
      onClickAround(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // 500 毫秒内的重复点击不处理
   private static final void onClickAround(CartExampleClickListener listener, View view, JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
      // Example: a tap on another example button at 5,000 and one here at 5,400 give 400 < 500, so
      // this one is ignored.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
         return;
      }
      // The new stamp is written even if FastClickChecker then rejects the tap.
      ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
         onClickAction(listener, view, proceedingJoinPoint);
         ClickThrottle.setPassThrough(throttle, false);
      }
   }

   CartExampleClickListener(SubmitBrowseTaskFragment fragment) {
      this.fragment = fragment;
   }

   private static final void onClickAction(CartExampleClickListener listener, View view, JoinPoint joinPoint) {
      // Opens on entry 5 of previewInfos.
      GPreviewBuilder.from(listener.fragment.getActivity()).setData(listener.fragment.previewInfos).setCurrentIndex(5).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Number).start();
   }
}
