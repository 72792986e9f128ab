/*
 * Reads each HTTP 200 reply for code 50001 or -401. On either one it clears the stored token and
 * the cached account home and opens the login screen, then still returns the reply so the caller's
 * callback runs as usual. A body that cannot be parsed is replaced with a fixed body whose code,
 * -1, is not in ApiCallback's ok codes, so it ends in onError.
 */
package com.platform.zhongbao.data;

import android.content.Intent;

import com.google.gson.Gson;
import com.linxiao.framework.preferences.SharedPrefs;
import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.activity.LoginActivity;
import com.platform.zhongbao.data.account.AccountRepository;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoginRedirectInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == HttpURLConnection.HTTP_OK) {
            // peekBody copies the whole body without consuming it, so the response can still be
            // read further down the chain.
            String bodyBuffer = response.peekBody(Long.MAX_VALUE).string();
            try {
                BaseResponse baseResponse = new Gson().fromJson(bodyBuffer, BaseResponse.class);
                if (baseResponse.getCode() == 50001 || baseResponse.getCode() == -401) {
                    // Once the token is emptied here, AuthHeaderInterceptor sends an empty token
                    // on later requests.
                    SharedPrefs.getInstance().putString("userCooker", "");
                    AccountRepository.clearCachedAccountHome();
                    Intent intent = new Intent(ZBApplication.getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ZBApplication.getInstance().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MediaType contentType = response.body().contentType();
                response.close();
                return response.newBuilder()
                        .body(ResponseBody.create(contentType, "{\"code\":-1,\"message\":\"数据异常\"}"))
                        .build();
            }
        }
        return response;
    }
}
