/*
 * Submits a task-completion request and returns the server's evaluation data to the callback.
 * Unlike the other managers here, it builds and starts its call through HttpToolUtils instead of
 * ServiceFactory.
 */
package com.platform.zhongbao.net.getopinion;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.net.HttpToolUtils;

public class GetOpinionDataManger extends CancellableCalls{

    private static GetOpinionDataManger getOpinionDataManger;

    public static GetOpinionDataManger getInstance(){
        if(getOpinionDataManger == null){
            getOpinionDataManger = new GetOpinionDataManger();
        }
        return getOpinionDataManger;
    }

    public void requestOpinion(HighOpinionRequest request, ApiCallback<BaseResponse<HighOpinionResponse>> callback) {
        // The service is built with buildNoInterceptor and the argument 2, then bound with
        // bindCall before HttpToolUtils.request starts it.
        Call<BaseResponse<HighOpinionResponse>> call=  HttpToolUtils.buildNoInterceptor(OpinionApi.class, 2).getOpinion(request);
        bindCall(call);
        HttpToolUtils.request(call, callback);


    }
}
