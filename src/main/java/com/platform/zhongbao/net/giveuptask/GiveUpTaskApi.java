/*
 * Declares the two give-up calls: a POST carrying a full GiveUpTaskRequest body, and a PUT that
 * sends only an id as a query parameter.
 */
package com.platform.zhongbao.net.giveuptask;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import com.platform.zhongbao.data.BaseResponse;

public interface GiveUpTaskApi {
    @POST("manager/v1/taskProcess/task/taskCancelUser")
    Call<BaseResponse>request(@Body GiveUpTaskRequest request);

    @PUT("v1/tds/taskUnit/cancel")
    Call<BaseResponse>requestNew(@Query("id") String id);
}
