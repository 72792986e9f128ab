/*
 * Declares a single POST that sends a HighOpinionRequest as the body and decodes a
 * HighOpinionResponse.
 */
package com.platform.zhongbao.net.getopinion;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.platform.zhongbao.data.BaseResponse;

public interface OpinionApi {

    @POST("manager/v1/taskProcess/task/taskComplete")
    Call<BaseResponse<HighOpinionResponse>> getOpinion(@Body HighOpinionRequest request);
}
