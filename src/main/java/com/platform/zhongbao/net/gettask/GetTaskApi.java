/*
 * Declares the two task calls: one fetches task data by posting a GetTaskDataRequest body, the
 * other fetches a single task unit by its id as a query parameter.
 */
package com.platform.zhongbao.net.gettask;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.platform.zhongbao.data.BaseResponse;

public interface GetTaskApi {


    @POST("v1/taskProcess/task/taskDataUser")
    Call<BaseResponse<GetTaskDataResponse>> request(@Body GetTaskDataRequest request);

    @GET("v1/tds/task/taskUnit")
    Call<BaseResponse<GetNewResponse>> requestGet(@Query("id") String id);

}
