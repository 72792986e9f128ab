/*
 * Declares the Retrofit endpoints for user login, registration, logout and the SMS code. Login and
 * register send their request objects as the HTTP body. Logout posts with no body. The SMS code
 * request is a GET that carries the phone and picture code in the query string.
 */
package com.platform.zhongbao.data.login.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;
import retrofit2.http.Body;

import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.login.bean.LoginBean;
import com.platform.zhongbao.data.login.request.LoginRequest;
import com.platform.zhongbao.data.login.request.RegisterRequest;

public interface LoginApi {

    /**
     * 登录
     */
    @POST("v1/ums/user/login")
    Call<BaseResponse<LoginBean>> login(@Body LoginRequest request);

    /**
     * 注册
     */
    @POST("v1/ums/user/register")
    Call<BaseResponse<LoginBean>> register(@Body RegisterRequest request);
    /**
     * 退出登录
     */
    @POST("v1/ums/user/logout")
    Call<BaseResponse> logout();
    /**
     * 获取短信验证码
     */
    @GET("v1/ums/user/smsCode")
    Call<BaseResponse> sendSmsCode(@Query("phone") String mobile,
                                 @Query("authPictureCode") String authPictureCode);
}
