/*
 * Sends a batch of task-state entries through one shared instance, building the call on the
 * default ServiceFactory service, binding it, then enqueuing it for the callback.
 */
package com.platform.zhongbao.net.requesttaskstate;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

import java.util.List;

public class RequestTaskStateDataManager extends CancellableCalls {
    static RequestTaskStateDataManager dataManager;

    /**
     * Created on the first call and reused afterwards.
     */
    public static RequestTaskStateDataManager getInstance() {
        if (dataManager == null) {
            dataManager = new RequestTaskStateDataManager();
        }

        return dataManager;
    }

    /**
     * The list goes out as a single request; an empty list still sends one call.
     */
    public void request(List<RequestTaskStateRequest> list, ApiCallback<BaseResponse> callback) {
        Call<BaseResponse> call = ServiceFactory.create(RequestTaskStateApi.class).request(list);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
}
