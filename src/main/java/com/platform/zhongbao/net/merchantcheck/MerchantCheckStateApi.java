/*
 * Declares the Retrofit GET call for a merchant's check status, sending type and taskId as query
 * parameters and receiving a MerchantCheckStateResponse.
 */
package com.platform.zhongbao.net.merchantcheck;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

import com.platform.zhongbao.data.BaseResponse;

/**
 * 查询商家支付金额和认款状态
 */

public interface MerchantCheckStateApi {
    @GET("v1/tms/progress/getCheck")
    Call<BaseResponse<MerchantCheckStateResponse>> checkState(@Query("type") int type,
                                                             @Query("taskId") String taskId);
}
