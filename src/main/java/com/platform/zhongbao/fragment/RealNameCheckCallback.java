/*
 * Receives the account status requested by RealNameWarnClickListener and opens one of two
 * real-name activities. It reaches the fragment through the listener's field.
 */
package com.platform.zhongbao.fragment;

import android.content.Intent;

import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.activity.AccountRealNameActivity;
import com.platform.zhongbao.activity.RealNameBaiduActivity;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;

class RealNameCheckCallback extends ApiCallback {
    final RealNameWarnClickListener listener;

    RealNameCheckCallback(RealNameWarnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        handleRealNameResponse((BaseResponse) response);
    }

    @Override
    public void onTimeout() {
        // 请求超时，不做处理
    }

    public void handleRealNameResponse(BaseResponse response) {
        // The user may have left the warning before the answer came; a detached fragment has no
        // activity to start from.
        if (!listener.fragment.isAdded()) {
            return;
        }
        // Starts at 0, so a null data field falls through to AccountRealNameActivity. So does a
        // value that is not a Double: its failed cast is logged.
        double authStatus = 0;
        try {
            if (response.getData() != null) {
                authStatus = (Double) response.getData();
            }
        }catch (Exception e){
            Logger.error("", e);
        }
        // 返回值为1时进入百度实名认证
        if (authStatus == 1) {
            Intent intent = new Intent(listener.fragment.getActivity(), RealNameBaiduActivity.class);
            listener.fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(listener.fragment.getActivity(), AccountRealNameActivity.class);
            listener.fragment.startActivity(intent);
        }
    }
}
