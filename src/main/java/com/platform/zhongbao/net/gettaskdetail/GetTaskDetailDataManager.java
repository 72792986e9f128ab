/*
 * Sends the task-detail request through one shared manager instance. It builds the call on the
 * tertiary-URL service and binds it to this manager's inherited CancellableCalls state. It then
 * hands the call to ServiceFactory.enqueue, which reports the outcome to the callback.
 */
package com.platform.zhongbao.net.gettaskdetail;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

import retrofit2.Call;

public class GetTaskDetailDataManager extends CancellableCalls {
    private static GetTaskDetailDataManager getTaskDetailDataManager;

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static GetTaskDetailDataManager getInstance() {
        if (getTaskDetailDataManager == null) {
            getTaskDetailDataManager = new GetTaskDetailDataManager();
        }
        return getTaskDetailDataManager;
    }

    public void request(String id, ApiCallback<BaseResponse<GetTaskDetailResponse>> callback) {
        Call<BaseResponse<GetTaskDetailResponse>>
        call = ServiceFactory.createWithTertiaryUrl(GetTaskDetailApi.class).request(id);
        // Binding happens before enqueueing, so the call is tied to this manager before any
        // response can come back.
        bindCall(call);
        ServiceFactory.enqueue(call,callback);
    }
}
