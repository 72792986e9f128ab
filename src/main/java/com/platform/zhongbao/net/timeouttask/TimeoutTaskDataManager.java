/*
 * Lazily creates one shared manager that builds the timeout-cancel call and registers it through
 * the inherited bindCall. It then hands the call to HttpToolUtils together with the caller's
 * callback.
 */
package com.platform.zhongbao.net.timeouttask;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.HttpToolUtils;

import retrofit2.Call;

public class TimeoutTaskDataManager extends CancellableCalls {

    static TimeoutTaskDataManager dataManager;

    public static TimeoutTaskDataManager getInstance() {
        if (dataManager == null) {
            dataManager = new TimeoutTaskDataManager();
        }
        return dataManager;
    }

    public void request(TimeoutTaskRequest request, ApiCallback<BaseResponse> callback) {
        // Unlike the other managers, this one gets its service from
        // HttpToolUtils.buildNoInterceptor with argument 2 and not from ServiceFactory.
        Call<BaseResponse> call = HttpToolUtils.buildNoInterceptor(TimeoutTaskApi.class, 2).request(request);
        // The call is bound before HttpToolUtils.request starts it.
        bindCall(call);
        HttpToolUtils.request(call, callback);
    }


}
