/*
 * Declares the one Retrofit POST that fetches a task list. It takes a TaskListRequest as the body
 * and returns the records inside a BasePageResponse wrapped in BaseResponse.
 */
package com.platform.zhongbao.data.task.api;

import retrofit2.http.POST;
import retrofit2.Call;
import retrofit2.http.Body;

import com.platform.zhongbao.data.BasePageResponse;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.task.bean.TaskBean;
import com.platform.zhongbao.data.task.request.TaskListRequest;

public interface TaskApi {

    /**
     * 获取任务列表，通过指定类型来获取不同任务列表
     */
    @POST("v1/tms/task/app/list")
    Call<BaseResponse<BasePageResponse<TaskBean>>> listTasks(@Body TaskListRequest request);
}
