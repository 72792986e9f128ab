/*
 * Retrofit declaration of one POST that sends a TimeoutTaskRequest as the request body to the task
 * overtime-cancel endpoint.
 */
package com.platform.zhongbao.net.timeouttask;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.platform.zhongbao.data.BaseResponse;

public interface TimeoutTaskApi {
    /**
     * 修改任务状态
     */
    @POST("manager/v1/taskProcess/task/taskOvertimeCancel")
    Call<BaseResponse> request(@Body TimeoutTaskRequest request);
}
