/*
 * Declares the withdrawal check as a GET whose two arguments travel as query parameters, not as a
 * body.
 */
package com.platform.zhongbao.net.checkcash;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import com.platform.zhongbao.data.BaseResponse;

public interface CheckCashApi {

    @GET("v1/ums/userAccount/withdraw/count")
    Call<BaseResponse<CheckCashResponse>> request(@Query("cashAmount") double cashAmount, @Query("tradeType") int tradeType);


}
