/*
 * Lazily creates one shared manager that builds the withdrawal call from ServiceFactory's default
 * service. It binds the call through the inherited bindCall and enqueues it with the caller's
 * callback. Unlike the timeout manager, it goes through ServiceFactory rather than HttpToolUtils.
 */
package com.platform.zhongbao.net.withdraw;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

import retrofit2.Call;

public class WithDrawDataManager extends CancellableCalls {

    static WithDrawDataManager dataManager;

    public static WithDrawDataManager getInstance() {
        if (dataManager == null) {
            dataManager = new WithDrawDataManager();
        }
        return dataManager;
    }

    public void request(WithDrawRequest request, ApiCallback<BaseResponse<WithDrawResponse>> callback) {
        Call<BaseResponse<WithDrawResponse>> call = ServiceFactory.create(WithDrawApi.class).request(request);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }


}
