/*
 * Declares Retrofit endpoints to add, update and delete a bank card; only the add call decodes a
 * typed payload.
 */
package com.platform.zhongbao.net.addbankcard;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.platform.zhongbao.data.BaseResponse;

public interface AddBankCardApi {

    @POST("v1/ums/bankCard/add")
    Call<BaseResponse<AddBankCardResponse>> request(@Body AddBankCardRequest request);


    @POST("v1/ums/bankCard/update")
    Call<BaseResponse> requestUpdate(@Body AddBankCardRequest request);


    /**
     * The id replaces {id} in the path, so id "12" posts to v1/ums/bankCard/delete/12.
     */
    @POST("v1/ums/bankCard/delete/{id}")
    Call<BaseResponse> requestDelete(@Path("id") String id);

}
