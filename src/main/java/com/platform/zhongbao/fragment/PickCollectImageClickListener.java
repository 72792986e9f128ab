/*
 * Starts image selection under REQUEST_CODE_COLLECT_TARGET_GOODS when clicked, after two
 * throttles. The join point made in onClick from the class-load descriptor goes to onClickAround.
 * It drops clicks within 500 ms of the last accepted one. Otherwise it records the time and runs
 * onClickAction when pass-through is set or FastClickChecker finds no fast click.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PickCollectImageClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart = null;
   final SubmitBrowseTaskFragment fragment;

   static {
      initStaticPart();
   }

   private static void initStaticPart() {
      Factory factory;
      staticPart = (factory = new Factory("SubmitBrowseTaskFragment.java", PickCollectImageClickListener.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.SubmitBrowseTaskFragment$23", "android.view.View",
            "v", "", "void"), 504);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
      // ClickThrottle.aspectOf() provides the object whose state these checks read and write.
      onClickAround(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // 500 毫秒内的重复点击不处理
   private static final void onClickAround(PickCollectImageClickListener listener, View view, JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
      // Example: with a click accepted at 1,000 ms, a click at 1,450 is ignored and one at 1,600
      // proceeds.
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
         return;
      }
      ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
         onClickAction(listener, view, proceedingJoinPoint);
         // Cleared only after a click that actually ran the action.
         ClickThrottle.setPassThrough(throttle, false);
      }
   }

   PickCollectImageClickListener(SubmitBrowseTaskFragment fragment) {
      this.fragment = fragment;
   }

   private static final void onClickAction(PickCollectImageClickListener listener, View view, JoinPoint joinPoint) {
      // Written before selectImage(), so that call sees this code.
      listener.fragment.pendingImageCode = SubmitBrowseTaskFragment.REQUEST_CODE_COLLECT_TARGET_GOODS;
      listener.fragment.selectImage();
   }
}
