package com.platform.zhongbao.activity;

import android.view.View;

import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.ClickThrottle;
import com.platform.zhongbao.net.requesttaskstate.RequestTaskStateDataManager;
import com.platform.zhongbao.utils.FastClickChecker;
import com.platform.zhongbao.utils.StatTracker;
import com.platform.zhongbao.utils.ToastUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AccountOrderActivity$10 implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(joinPointSignature, this, this, v);
		guardedClick(this, v, joinPoint, ClickThrottle.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	final AccountOrderActivity activity;

	AccountOrderActivity$10(AccountOrderActivity activity) {
		this.activity = activity;
	}

	private static final void toggleReceiving(AccountOrderActivity$10 listener, View v, JoinPoint joinPoint) {

		listener.activity.mTvReceiverOrder.setSelected(!listener.activity.mTvReceiverOrder.isSelected());

		// Start or stop
		if (listener.activity.mTvReceiverOrder.isSelected()) {
			// Start to receive order
			listener.activity.receiving = true;
			StatTracker.trackClick("order_receiver_ok_button");
			listener.activity.timerHandler.post(listener.activity.timerTask);

			listener.activity.mTvReceiverOrder.setSelected(true);

			if (listener.activity.selectedAccounts == null  || listener.activity.selectedAccounts.size() == 0) {
				ToastUtils2.show(listener.activity, "请勾选账号");
				listener.activity.receiving = false;
				listener.activity.timerHandler.removeCallbacks(listener.activity.timerTask);
				listener.activity.mTvReceiverOrder.setSelected(false);
			} else {
				RequestTaskStateDataManager.getInstance().request(listener.activity.buildTaskStates(1), new AccountOrderActivity$10$1(listener));
			}

		} else {
			// Stop search
			listener.activity.receiving = false;
			listener.activity.mListAccount.setEnabled(true);
			StatTracker.trackClick("order_receiver_cancel_button");

			listener.activity.cancelSearchNotification();
			listener.activity.elapsedSeconds = 0;

			if (listener.activity.timerHandler != null){
				listener.activity.timerHandler.removeCallbacksAndMessages(null);
			}
			listener.activity.mTvReceiverOrder.setText(R.string.order_receiver_start);
			listener.activity.mTvReceiverOrder.setSelected(false);

			RequestTaskStateDataManager.getInstance().request(listener.activity.buildTaskStates(0), new AccountOrderActivity$10$2(listener));
		}
	}

	private static final void guardedClick(AccountOrderActivity$10 listener, View v, JoinPoint joinPoint, ClickThrottle throttleInstance, ProceedingJoinPoint pjp) {

		// 点击节流：500毫秒内的重复点击直接忽略
		long curTime = System.currentTimeMillis();
		long lastClickTime = ClickThrottle.getLastClickTime(throttleInstance);
		long mInterval = Math.abs(curTime - lastClickTime);
		if ((mInterval) < 500) {
			return;
		}
		ClickThrottle.setLastClickTime(throttleInstance,System.currentTimeMillis());//如果不是快速点击，记录点击的时间，作为上次点击的时间。

		Object firstArg = pjp.getArgs()[0];
		if (ClickThrottle.isPassThrough(throttleInstance) || !FastClickChecker.isFastClick()) {
			//非去重或者没有重复点击，处理事件，
			toggleReceiving(listener, v, pjp);
			ClickThrottle.setPassThrough(throttleInstance,false);//每次点击后都设置为false
		}
	}

	private static JoinPoint.StaticPart joinPointSignature = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("AccountOrderActivity.java", AccountOrderActivity$10.class);
		joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.platform.zhongbao.activity.AccountOrderActivity$9", "android.view.View", "v", "", "void"),376);
	}
}
