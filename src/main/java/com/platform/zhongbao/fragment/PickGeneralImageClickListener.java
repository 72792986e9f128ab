/*
 * Starts image selection under REQUEST_CODE_GENERAL_TARGET_SHOP on click. Every click gets a fresh
 * join point from a descriptor built at class load. onClickAround consults the ClickThrottle's
 * last-click time and pass-through flag. When both checks allow it, onClickAction stores the code
 * on the fragment and calls selectImage().
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PickGeneralImageClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart = null;
   final SubmitBrowseTaskFragment fragment;

   static {
      initStaticPart();
   }

   private static void initStaticPart() {
      Factory factory;
      staticPart = (factory = new Factory("SubmitBrowseTaskFragment.java", PickGeneralImageClickListener.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.SubmitBrowseTaskFragment$21", "android.view.View",
            "v", "", "void"), 475);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
      onClickAround(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // 500 毫秒内的重复点击不处理
   private static final void onClickAround(PickGeneralImageClickListener listener, View view, JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
      // Math.abs also rejects clicks when the stored time sits less than 500 ms ahead of the
      // clock.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
         return;
      }
      // Recorded before the FastClickChecker test, so a blocked click still restarts the window.
      ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
         onClickAction(listener, view, proceedingJoinPoint);
         // Skipped when the action does not run, so an unused pass-through flag stays set.
         ClickThrottle.setPassThrough(throttle, false);
      }
   }

   PickGeneralImageClickListener(SubmitBrowseTaskFragment fragment) {
      this.fragment = fragment;
   }

   private static final void onClickAction(PickGeneralImageClickListener listener, View view, JoinPoint joinPoint) {
      // The code must be in place before selectImage() runs.
      listener.fragment.pendingImageCode = SubmitBrowseTaskFragment.REQUEST_CODE_GENERAL_TARGET_SHOP;
      listener.fragment.selectImage();
   }
}
