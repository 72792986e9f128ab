/*
 * Sends task submissions through one shared instance. Each method builds a call, passes it to
 * bindCall, and sends it with HttpToolUtils.request. The two methods differ only in how the
 * service is built and which endpoint is called.
 */
package com.platform.zhongbao.net.submittask;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;
import com.platform.zhongbao.net.HttpToolUtils;

public class SubmitTaskDataManager extends CancellableCalls {
    static SubmitTaskDataManager dataManager;

    /**
     * Created on the first call and reused after that.
     */
    public static SubmitTaskDataManager getInstance() {
        if (dataManager == null) {
            dataManager = new SubmitTaskDataManager();
        }

        return dataManager;
    }

    /**
     * Builds the service with buildNoInterceptor and the argument 2, and posts to the
     * getTaskStatus path.
     */
    public void submitTask(SubmitTaskRequest input, ApiCallback<BaseResponse<SubmitTaskResponse>> callback) {
        Call<BaseResponse<SubmitTaskResponse>> call = HttpToolUtils.buildNoInterceptor(SubmitTaskApi.class, 2).submitTask(input);
        bindCall(call);
        HttpToolUtils.request(call, callback);
    }

    /**
     * Builds the service on the tertiary-URL base and posts the same request type to the operate
     * path.
     */
    public void submitTaskNew(SubmitTaskRequest input,
                              ApiCallback<BaseResponse<SubmitTaskResponse>> callback) {
        Call<BaseResponse<SubmitTaskResponse>> call =
                ServiceFactory.createWithTertiaryUrl(SubmitTaskApi.class).submitTaskNew(input);
        bindCall(call);
        HttpToolUtils.request(call, callback);
    }
}
