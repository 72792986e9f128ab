/*
 * Lazily creates one shared manager that issues the update check with the running app's version
 * code. It sends the call against ServiceFactory's tertiary base URL, binds it through the
 * inherited bindCall, and enqueues it with the caller's callback. Callers only supply the
 * callback.
 */
package com.platform.zhongbao.net.update;

import com.linxiao.framework.QDFApplication;
import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;

import retrofit2.Call;

public class UpdateDataManager extends CancellableCalls {

    static UpdateDataManager dataManager;

    public static UpdateDataManager getInstance() {
        if (dataManager == null) {
            dataManager = new UpdateDataManager();
        }
        return dataManager;
    }

    public void update(ApiCallback<BaseResponse<UpdateResponse>> callback) {
        // The platform argument is fixed at 1 here, so callers cannot send another value.
        Call<BaseResponse<UpdateResponse>> call = ServiceFactory.createWithTertiaryUrl(UpdateApi.class).update(QDFApplication.getVersionCode(),1);
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
}
