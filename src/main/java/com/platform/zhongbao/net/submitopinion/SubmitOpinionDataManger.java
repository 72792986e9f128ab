/*
 * Sends opinion submissions through one shared instance. Each method builds a call, passes it to
 * bindCall, and sends it with HttpToolUtils.request.
 */
package com.platform.zhongbao.net.submitopinion;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;
import com.platform.zhongbao.net.HttpToolUtils;

/**
 * 提交意见
 *
 */

public class SubmitOpinionDataManger extends CancellableCalls {
    static SubmitOpinionDataManger dataManger;

    public static SubmitOpinionDataManger getInstance() {
        if (dataManger == null) {
            dataManger = new SubmitOpinionDataManger();
        }

        return dataManger;
    }

    /**
     * Builds the service with buildNoInterceptor and the argument 2.
     */
    public void submit(SubmitOpinionRequest input, ApiCallback<BaseResponse> callback) {
        Call<BaseResponse> call = HttpToolUtils.buildNoInterceptor(SubmitOpinionApi.class, 2).submit(input);
        bindCall(call);
        HttpToolUtils.request(call, callback);
    }

    /**
     * Builds the service on the tertiary-URL base instead, for the operate path.
     */
    public void submitNew(SubmitOpinionRequest input, ApiCallback<BaseResponse> callback) {
        Call<BaseResponse> call = ServiceFactory.createWithTertiaryUrl(SubmitOpinionApi.class).submitNew(input);
        bindCall(call);
        HttpToolUtils.request(call, callback);
    }
}
