/*
 * Declares a POST that sends a whole list of RequestTaskStateRequest objects as one JSON array
 * body.
 */
package com.platform.zhongbao.net.requesttaskstate;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

import com.platform.zhongbao.data.BaseResponse;

import java.util.List;

public interface RequestTaskStateApi {
    @POST("v1/ums/buyAccount/work")
    Call<BaseResponse> request(@Body List<RequestTaskStateRequest> requestTaskStateRequest);
}
