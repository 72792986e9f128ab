/*
 * Retrofit POST that submits a WithDrawRequest as the body and returns a WithDrawResponse inside
 * BaseResponse.
 */
package com.platform.zhongbao.net.withdraw;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.platform.zhongbao.data.BaseResponse;

public interface WithDrawApi {
    /**
     * 用户提现
     */
    @POST("v1/ums/userAccount/withdraw/add")
    Call<BaseResponse<WithDrawResponse>> request(@Body WithDrawRequest request);
}
