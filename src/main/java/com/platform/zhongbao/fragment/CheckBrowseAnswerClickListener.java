/*
 * Checks the answer typed into the fragment's shopGoodCheckText against the keyword given at
 * construction. It records the outcome in the fragment's answerVerified flag and shows a toast for
 * each case. Taps pass the same shared 500 ms gate and FastClickChecker as the other listeners
 * before onClickAction runs.
 */
package com.platform.zhongbao.fragment;

import android.text.TextUtils;
import android.view.View;

import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.ToastUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckBrowseAnswerClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart staticPart = null;
   final SubmitBrowseTaskFragment fragment;
   /**
    * Fixed when the listener is built, so a new keyword needs a new listener.
    */
   final String keyword;

   static {
      initStaticPart();
   }

   private static void initStaticPart() {
      Factory factory;
      staticPart = (factory = new Factory("SubmitBrowseTaskFragment.java", CheckBrowseAnswerClickListener.class))
            .makeSJP("method-execution",
            factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.fragment.SubmitBrowseTaskFragment$18", "android.view.View",
            "v", "", "void"), 425);
   }

   @Override
   public void onClick(View view) {
      JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
      onClickAround(this, view, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
   }

   // 500 毫秒内的重复点击不处理
   private static final void onClickAround(CheckBrowseAnswerClickListener listener, View view, JoinPoint joinPoint, ClickThrottle throttle, ProceedingJoinPoint proceedingJoinPoint) {
      if (Math.abs(System.currentTimeMillis() - ClickThrottle.getLastClickTime(throttle)) < 500L) {
         return;
      }
      ClickThrottle.setLastClickTime(throttle, System.currentTimeMillis());
      if (ClickThrottle.isPassThrough(throttle) || !FastClickChecker.isFastClick()) {
         onClickAction(listener, view, proceedingJoinPoint);
         ClickThrottle.setPassThrough(throttle, false);
      }
   }

   CheckBrowseAnswerClickListener(SubmitBrowseTaskFragment fragment, String keyword) {
      this.fragment = fragment;
      this.keyword = keyword;
   }

   private static final void onClickAction(CheckBrowseAnswerClickListener listener, View view, JoinPoint joinPoint) {
      // The text is read at tap time, so edits made after a successful check count only on the
      // next tap.
      String answer = listener.fragment.shopGoodCheckText.getText().toString();
      // An empty field only shows a prompt to fill in an answer and leaves answerVerified as it
      // was.
      if (TextUtils.isEmpty(answer)) {
         ToastUtils2.show(listener.fragment.getActivity(), "请填写答案");
         return;
      }
      // The match is exact and case-sensitive with no trimming, so "abc " does not equal "abc",
      // and a null keyword never matches.
      if (answer.equals(listener.keyword)) {
         listener.fragment.answerVerified = true;
         ToastUtils2.show(listener.fragment.getActivity(), "验证成功");
      } else {
         // A wrong answer after a right one resets the flag, so only the latest check counts.
         listener.fragment.answerVerified = false;
         ToastUtils2.show(listener.fragment.getActivity(), "验证失败");
      }
   }
}
