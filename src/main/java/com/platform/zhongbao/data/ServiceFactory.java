/*
 * Builds service proxies through ServiceBuilder, each with the same three interceptors in the same
 * order: auth headers, logging set to NONE, then login redirect. The three create variants differ
 * only in base URL. createWithLongTimeout uses the tms URL with a timeout of 240 instead of 30.
 * enqueue bridges an asynchronous call to a ResultCallback.
 */
package com.platform.zhongbao.data;

import com.linxiao.framework.http.ServiceBuilder;
import com.linxiao.framework.net.ResultCallback;
import com.platform.zhongbao.config.ApiConfig;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建Service 统一配置baseurl 并维护定制拦截器
 */
public class ServiceFactory {
    public static <T> T create(Class<T> tClass) {
        return createWithUrl(ApiConfig.umsBaseUrl, tClass);
    }

    public static <T> T createWithSecondaryUrl(Class<T> tClass) {
        return createWithUrl(ApiConfig.tdsBaseUrl, tClass);
    }


    public static <T> T createWithTertiaryUrl(Class<T> tClass) {
        return createWithUrl(ApiConfig.tmsBaseUrl, tClass);
    }

    /**
     * New interceptor instances are made on every call.
     */
    public static <T> T createWithUrl(String baseUrl, Class<T> tClass) {
        return ServiceBuilder.with(baseUrl)
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new LoginRedirectInterceptor())
                .timeout(30L)
                .create(tClass);
    }

    /**
     * 创建超时时间较长（240）的 Service
     */
    public static <T> T createWithLongTimeout(Class<T> tClass) {
        return ServiceBuilder.with(ApiConfig.tmsBaseUrl)
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new LoginRedirectInterceptor())
                .timeout(240L)
                .create(tClass);
    }

    public static <T> Call<T> enqueue(Call<T> call, final ResultCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (callback != null) {
                    // Every HTTP status lands here; Retrofit gives a null body for a non-2xx
                    // reply, which ApiCallback reports through onError.
                    callback.onResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) {
                    // Network failures, timeouts included, arrive here; the throwable's own
                    // message is also passed as the log message.
                    callback.onError(t, t.getMessage());
                }
            }
        });
        // The call is returned so the caller can cancel it.
        return call;
    }
}
