package com.platform.zhongbao.activity;

import com.linxiao.framework.log.Logger;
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
		Logger.error("RequestTaskStateDataManager", message);
	}

	@Override
	public void onTimeout() {

	}
}
