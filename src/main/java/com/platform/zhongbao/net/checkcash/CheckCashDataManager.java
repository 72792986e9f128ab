/*
 * Sends a withdrawal check for a given amount and trade type, and delivers the CheckCashResponse
 * to the caller's callback.
 */
package com.platform.zhongbao.net.checkcash;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

public class CheckCashDataManager extends CancellableCalls {

    static CheckCashDataManager dataManager;

    /**
     * Returns one lazily created instance.
     */
    public static CheckCashDataManager getInstance() {

        if (dataManager == null) {

            dataManager = new CheckCashDataManager();

        }

        return dataManager;
    }

    public void request(CheckCashRequest request, ApiCallback<BaseResponse<CheckCashResponse>> callback) {

        // The request object is unpacked into query values, so cashAmount 100.0 and tradeType 1
        // become ?cashAmount=100.0&tradeType=1.
        Call<BaseResponse<CheckCashResponse>> call = ServiceFactory.create(CheckCashApi.class).request(request.getCashAmount(), request.getTradeType());
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
}
