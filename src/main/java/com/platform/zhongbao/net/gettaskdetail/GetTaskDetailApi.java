/*
 * Declares the Retrofit GET that fetches one task's detail, with the id filling the {id} path
 * segment.
 */
package com.platform.zhongbao.net.gettaskdetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import com.platform.zhongbao.data.BaseResponse;

public interface GetTaskDetailApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * part of the base URL.
     */
    @GET("/v1/tms/progress/app/get/{id}")
    Call<BaseResponse<GetTaskDetailResponse>>request(@Path("id")String id);
}
