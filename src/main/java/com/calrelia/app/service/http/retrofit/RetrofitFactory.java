/*
 * Offers a second way to get Retrofit: a lazily created singleton whose createRetrofit builds a
 * new OkHttpClient and Retrofit on every call. That client has only 30-second timeouts and BASIC
 * logging, so unlike RetrofitClient it sends no common headers and uses no cache or cookie jar;
 * base URL, Gson and RxJava2 setup match RetrofitClient.
 */
package com.calrelia.app.service.http.retrofit;

import com.blankj.utilcode.util.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitFactory {

    private static RetrofitFactory instance = null;

    private RetrofitFactory() {
    }

    public static RetrofitFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    private static OkHttpClient createLoggingClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                LogUtils.e(new Object[]{"okHttp:" + s});
            }
        });
        // BASIC logs only the request and response lines, without headers or bodies, so tokens in
        // headers do not reach the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(interceptor);

        return builder.build();
    }

    public Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .client(createLoggingClient())
                .baseUrl(System.getProperty("api.base.url", com.calrelia.app.constant.ApiService.REQUEST_BASE_URL))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build();
    }


}
