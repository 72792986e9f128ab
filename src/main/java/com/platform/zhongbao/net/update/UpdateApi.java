/*
 * Retrofit GET that sends the update check with a version code and a platform as query parameters
 * and returns an UpdateResponse wrapped in BaseResponse.
 */
package com.platform.zhongbao.net.update;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import com.platform.zhongbao.data.BaseResponse;

public interface UpdateApi {
    @GET("v1/tms/app/check")
    Call<BaseResponse<UpdateResponse>> update(@Query("version") int versionCode, @Query("platform") int platform);
}
