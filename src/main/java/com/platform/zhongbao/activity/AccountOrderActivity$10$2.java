package com.platform.zhongbao.activity;

import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;

class AccountOrderActivity$10$2 extends ApiCallback {
	final AccountOrderActivity$10 listener;

	AccountOrderActivity$10$2(AccountOrderActivity$10 listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object data) {
		onCancelStateSuccess((BaseResponse<Void>) data);
	}

	public void onCancelStateSuccess(BaseResponse<Void> data) {

	}

	@Override
	public void onError(Throwable throwable, String message) {
		Logger.error("RequestTaskStateDataManager", message);
	}

	@Override
	public void onTimeout() {

	}
}
