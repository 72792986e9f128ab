/*
 * Starts the two GetTaskApi calls and delivers their results to the caller's callback. Both
 * overloads of request build the service with ServiceFactory.createWithSecondaryUrl rather than
 * create, then bind the call with bindCall and enqueue it.
 */
package com.platform.zhongbao.net.gettask;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

public class GetTaskDataManager extends CancellableCalls {

    static GetTaskDataManager manager;

    public static GetTaskDataManager getInstance() {
        if (manager == null) {

            manager = new GetTaskDataManager();
        }
        return manager;
    }


    public void request(GetTaskDataRequest request, ApiCallback<BaseResponse<GetTaskDataResponse>> callback) {

        Call<BaseResponse<GetTaskDataResponse>> call = ServiceFactory.createWithSecondaryUrl(GetTaskApi.class).request(request);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }


    /**
     * This overload is keyed by a bare id, so id "42" fetches v1/tds/task/taskUnit?id=42 and
     * yields a GetNewResponse.
     */
    public void request(String id, ApiCallback<BaseResponse<GetNewResponse>> callback) {

        Call<BaseResponse<GetNewResponse>> call = ServiceFactory.createWithSecondaryUrl(GetTaskApi.class).requestGet(id);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);

    }

}
