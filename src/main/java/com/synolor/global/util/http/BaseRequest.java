/*
 * A lazily built singleton that wires OkHttp with 15 s connect and 30 s read timeouts into
 * Retrofit, the custom response converter and the RxJava 2 call adapter, and exposes the resulting
 * ApiService.
 */
package com.synolor.global.util.http;

import com.synolor.global.constant.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the one Retrofit client of the app. The server address is read from HttpConfig when the
 * client is first built.
 */
public class BaseRequest {
    private final ApiService apiService;

    private BaseRequest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(HttpConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(new ResponseConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static BaseRequest getInstance() {
        return BaseRequestHolder.INSTANCE;
    }

    public ApiService getApiService() {
        return apiService;
    }

    private static class BaseRequestHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the JVM builds the instance
         * once and thread-safely without locking.
         */
        private static final BaseRequest INSTANCE = new BaseRequest();
    }
}
