/*
 * Adds the stored session token, a JSON content type and the site key to each outgoing request,
 * then passes it down the OkHttp chain. The token is read from preferences on every request, so
 * clearing it takes effect on the next call.
 */
package com.platform.zhongbao.data;

import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;
import com.linxiao.framework.preferences.SharedPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();
        String authToken = SharedPrefs.getInstance().getString("userCooker", "");
        if (authToken != null) {
            requestBuilder.addHeader("Authentication", authToken);
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.addHeader("WebsiteDomain", ZBApplication.getInstance().getString(R.string.websitekey));
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
