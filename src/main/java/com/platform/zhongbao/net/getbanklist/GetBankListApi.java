/*
 * Declares the bank-card list endpoint, a POST without parameters whose payload is a list of
 * cards.
 */
package com.platform.zhongbao.net.getbanklist;

import retrofit2.Call;
import retrofit2.http.POST;

import com.platform.zhongbao.data.BaseResponse;

import java.util.List;

public interface GetBankListApi {

    @POST("v1/ums/bankCard/list")
    Call<BaseResponse<List<GetBankListResponse>>> request();


}
