/*
 * Sends the merchant check-status query through one shared instance. checkState builds the call on
 * the tertiary-URL service, passes it to bindCall, then enqueues it so the reply reaches the
 * caller's callback.
 */
package com.platform.zhongbao.net.merchantcheck;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

public class MerchantCheckStateDataManager extends CancellableCalls {
    private static MerchantCheckStateDataManager dataManager;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static MerchantCheckStateDataManager getInstance() {
        if (dataManager == null) {
            dataManager = new MerchantCheckStateDataManager();
        }
        return dataManager;
    }

    public void checkState(int type, String taskId, ApiCallback<BaseResponse<MerchantCheckStateResponse>> callback) {
        Call<BaseResponse<MerchantCheckStateResponse>> call = ServiceFactory.createWithTertiaryUrl(MerchantCheckStateApi.class).checkState(type, taskId);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
}
