/*
 * Sends task-taking requests through one shared instance. Both requestSingleTaskId overloads build
 * a call, pass it to bindCall, then send it with HttpToolUtils.request. They differ in how the
 * service is built and in what the reply carries.
 */
package com.platform.zhongbao.net.receivetask;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;
import com.platform.zhongbao.net.HttpToolUtils;

/**
 * 领取任务
 *
 */

public class ReceiveTaskDataManager extends CancellableCalls {

    private static ReceiveTaskDataManager receiveTaskDataManager;

    public static ReceiveTaskDataManager getInstance() {
        if (receiveTaskDataManager == null) {
            receiveTaskDataManager = new ReceiveTaskDataManager();
        }

        return receiveTaskDataManager;
    }

    /**
     * Builds the service with buildNoInterceptor and the argument 2, and posts the whole request
     * object; the reply holds a ReceiveTaskResponse.
     */
    public void requestSingleTaskId(ReceiveTaskRequest receiveTaskRequest,
                                    ApiCallback<BaseResponse<ReceiveTaskResponse>> callback) {
        Call<BaseResponse<ReceiveTaskResponse>> call =
                HttpToolUtils.buildNoInterceptor(ReceiveTaskApi.class, 2).receiveTask(receiveTaskRequest);
        bindCall(call);
        HttpToolUtils.request(call, callback);
    }

    /**
     * Uses the secondary-URL service and sends only the id, so the callback gets a BaseResponse
     * with no typed payload.
     */
    public void requestSingleTaskId(String id,
                                    ApiCallback<BaseResponse> callback) {
        Call<BaseResponse> call =
                ServiceFactory.createWithSecondaryUrl(ReceiveTaskApi.class).receiveTaskNew(id);
        bindCall(call);
        HttpToolUtils.request(call, callback);


    }
}
