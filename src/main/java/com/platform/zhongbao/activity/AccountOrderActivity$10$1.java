package com.platform.zhongbao.activity;

import com.platform.zhongbao.R;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;

class AccountOrderActivity$10$1 extends ApiCallback {
	final AccountOrderActivity$10 listener;

	AccountOrderActivity$10$1(AccountOrderActivity$10 listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object data) {
		onReceiveStateSuccess((BaseResponse<Void>) data);
	}

	public void onReceiveStateSuccess(BaseResponse<Void> data) {
		listener.activity.timerHandler.post(listener.activity.refreshTask);
	}

	@Override
	public void onError(Throwable throwable, String message) {
		super.onError(throwable, message);
		// the server did not start the search, so the screen stops showing one
		listener.activity.receiving = false;
		listener.activity.cancelSearchNotification();
		listener.activity.elapsedSeconds = 0;
		listener.activity.timerHandler.removeCallbacksAndMessages(null);
		listener.activity.mTvReceiverOrder.setText(R.string.order_receiver_start);
		listener.activity.mTvReceiverOrder.setSelected(false);
	}

	@Override
	public void onTimeout() {

	}
}
