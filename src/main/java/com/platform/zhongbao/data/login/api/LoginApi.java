package com.platform.zhongbao.data.login.api;

import c.b.f;
import c.b.o;
import c.b.t;
import c.b_2;

import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.login.bean.LoginBean;
import com.platform.zhongbao.data.login.request.LoginRequest;
import com.platform.zhongbao.data.login.request.RegisterRequest;

/**
 * The SMS code request sends the mobile number under the name phone. Login and register send whole
 * request objects instead.
 */
public interface LoginApi {

    /**
     * 登录
     */
    @o(a = "v1/ums/user/login")
    b_2<BaseResponse<LoginBean>> login(@c.b.a_2 LoginRequest request);

    /**
     * 注册
     */
    @o(a = "v1/ums/user/register")
    b_2<BaseResponse<LoginBean>> register(@c.b.a_2 RegisterRequest request);
    /**
     * 退出登录
     */
    @o(a = "v1/ums/user/logout")
    b_2<BaseResponse> logout();
    /**
     * 获取短信验证码
     */
    @f(a = "v1/ums/user/smsCode")
    b_2<BaseResponse> sendSmsCode(@t(a = "phone") String mobile,
                                 @t(a = "authPictureCode") String authPictureCode);
}
