/*
 * Declares two POSTs that send a SubmitTaskRequest and receive a SubmitTaskResponse; the second
 * uses the operate path shared with SubmitOpinionApi.submitNew.
 */
package com.platform.zhongbao.net.submittask;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

import com.platform.zhongbao.data.BaseResponse;

public interface SubmitTaskApi {
    @POST("manager/v1/taskProcess/task/getTaskStatus")
    Call<BaseResponse<SubmitTaskResponse>> submitTask(@Body SubmitTaskRequest input);

    @POST("v1/tms/progress/operate")
    Call<BaseResponse<SubmitTaskResponse>> submitTaskNew(@Body SubmitTaskRequest input);
}
