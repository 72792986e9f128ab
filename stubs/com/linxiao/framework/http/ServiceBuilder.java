// Stands in for com.linxiao.framework.http.ServiceBuilder of the linxiao framework library.
package com.linxiao.framework.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit service on an OkHttp client with a Gson converter:
 * with(baseUrl).addInterceptor(...).timeout(seconds).create(Api.class).
 */
public class ServiceBuilder {

    private final String baseUrl;
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    private ServiceBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static ServiceBuilder with(String baseUrl) {
        return new ServiceBuilder(baseUrl);
    }

    public ServiceBuilder addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    /**
     * Connect, read and write timeouts, in seconds.
     */
    public ServiceBuilder timeout(long seconds) {
        clientBuilder.connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }

    public <T> T create(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
