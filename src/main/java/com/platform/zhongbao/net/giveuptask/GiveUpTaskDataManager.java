/*
 * Sends give-up requests through one shared manager in two ways. request posts a full body on a
 * service built by HttpToolUtils.buildNoInterceptor, while requestNew sends only an id over the
 * secondary-URL service. Both methods bind the call to this manager and then pass it to
 * HttpToolUtils.request, which delivers the result to the callback.
 */
package com.platform.zhongbao.net.giveuptask;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;
import com.platform.zhongbao.net.HttpToolUtils;

import retrofit2.Call;

public class GiveUpTaskDataManager extends CancellableCalls {
    static GiveUpTaskDataManager giveUpTaskDataManager;

    /**
     * Creates the instance on first use and then reuses it, so calls from every caller are bound
     * to this one object.
     */
    public static GiveUpTaskDataManager getInstance() {
        if (giveUpTaskDataManager == null) {
            giveUpTaskDataManager = new GiveUpTaskDataManager();
        }
        return giveUpTaskDataManager;
    }

    public void request(GiveUpTaskRequest request, ApiCallback<BaseResponse> baseResponseApiCallback) {
        Call<BaseResponse>
        call = HttpToolUtils.buildNoInterceptor(GiveUpTaskApi.class,2).request(request);
        bindCall(call);
        HttpToolUtils.request(call, baseResponseApiCallback);
    }

    public void requestNew(String id, ApiCallback<BaseResponse> baseResponseApiCallback) {
        Call<BaseResponse>
        call = ServiceFactory.createWithSecondaryUrl(GiveUpTaskApi.class).requestNew(id);
        bindCall(call);
        HttpToolUtils.request(call, baseResponseApiCallback);
    }
}
