/*
 * Declares two POSTs for submitting an opinion with the same request body; submitNew uses the same
 * path as SubmitTaskApi.submitTaskNew.
 */
package com.platform.zhongbao.net.submitopinion;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

import com.platform.zhongbao.data.BaseResponse;

/**
 * 提交意见
 *
 */

public interface SubmitOpinionApi {
    @POST("manager/v1/taskProcess/task/commitComplete")
    Call<BaseResponse> submit(@Body SubmitOpinionRequest input);

    @POST("v1/tms/progress/operate")
    Call<BaseResponse> submitNew(@Body SubmitOpinionRequest input);
}
