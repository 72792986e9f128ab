/*
 * Sends the login, registration, logout and SMS code requests through Retrofit services built by
 * ServiceFactory. Each method builds a LoginApi call, hands it to ServiceFactory.enqueue and
 * returns at once, so any result arrives only through the callback. The login, register and SMS
 * calls are first passed to bindCall from CancellableCalls. Logout is not, and it is given no
 * callback.
 */
package com.platform.zhongbao.data.login;

import android.support.annotation.NonNull;

import retrofit2.Call;

import com.linxiao.framework.net.CancellableCalls;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.ServiceFactory;
import com.platform.zhongbao.data.login.api.LoginApi;
import com.platform.zhongbao.data.login.bean.LoginBean;
import com.platform.zhongbao.data.login.request.LoginRequest;
import com.platform.zhongbao.data.login.request.RegisterRequest;

public class LoginRepository extends CancellableCalls {

    private static LoginRepository instance;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static LoginRepository getInstance() {
        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    /**
     * 登录
     */
    public void login(ApiCallback<BaseResponse<LoginBean>> callback,
                     @NonNull String mobile, @NonNull String authSmsCode, @NonNull String pushId,
                      @NonNull String  pushPlatform) {
        // Builds the LoginRequest with a null password and sends it alongside the SMS code and
        // push details.
        Call<BaseResponse<LoginBean>> call = ServiceFactory.create(LoginApi.class)
                .login(new LoginRequest(mobile,null,authSmsCode,pushId,pushPlatform));
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
    /**
     * 用户注册
     */
    public void register(ApiCallback<BaseResponse<LoginBean>> callback,
                         @NonNull String mobile, @NonNull String authSmsCode,@NonNull String inviteCode,
                         @NonNull String pushId, @NonNull String  pushPlatform,@NonNull String  password) {
        // Passes null for the picture code slot of RegisterRequest, while the password is sent as
        // the caller gives it.
        Call<BaseResponse<LoginBean>> call = ServiceFactory.create(LoginApi.class)
                .register(new RegisterRequest(mobile,null,authSmsCode,inviteCode,pushId,pushPlatform,password));
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
    /**
     * 退出登录
     *
     */
    public void logout() {
        Call<BaseResponse> call = ServiceFactory.create(LoginApi.class)
                .logout();
        // Passes null instead of a callback, so nothing reports the outcome of this call back to
        // the caller of logout.
        ServiceFactory.enqueue(call, null);
    }
    /**
     * 发送短信验证码
     */
    public void sendSmsCode(ApiCallback<BaseResponse> callback, @NonNull String mobile) {
        // Sends a fixed constant as the picture code query parameter, so callers supply only the
        // phone number.
        Call<BaseResponse> call = ServiceFactory.create(LoginApi.class)
                .sendSmsCode(mobile,"123456");
        bindCall(call);
        ServiceFactory.enqueue(call, callback);
    }
}
