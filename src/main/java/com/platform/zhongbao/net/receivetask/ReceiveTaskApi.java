/*
 * Declares two Retrofit calls for taking a task: a POST with a ReceiveTaskRequest body that
 * returns a ReceiveTaskResponse, and a PUT that carries only an id query parameter.
 */
package com.platform.zhongbao.net.receivetask;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.Call;

import com.platform.zhongbao.data.BaseResponse;

/**
 * 领取任务
 */

public interface ReceiveTaskApi {

    @POST("manager/v1/taskProcess/task/commitTaskData")
    Call<BaseResponse<ReceiveTaskResponse>> receiveTask(@Body ReceiveTaskRequest receiveTaskRequest);

    @PUT("v1/tds/taskUnit/confirm")
    Call<BaseResponse> receiveTaskNew(@Query("id") String id);
}
