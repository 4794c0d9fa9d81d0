package com.calrelia.app.service.http.retrofit;

import com.blankj.utilcode.util.r;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.z;

import retrofit2.m;

/**
 * Each createRetrofit call builds a separate Retrofit with its own client. That client has no
 * cache, cookie jar or app headers.
 */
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

    private static z createLoggingClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.a_2() {
            @Override
            public void a(String s) {
                r.e(new Object[]{"okHttp:" + s});
            }
        });
        // BASIC logs only the request and response lines, never headers or bodies.
        interceptor.a(HttpLoggingInterceptor.Level.BASIC);
        z.a_2 builder = new z.a_2().a(30, TimeUnit.SECONDS)
                .c(30, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)
                .a(interceptor);

        return builder.c();
    }

    /**
     * Each call creates a new client, so keep the result instead of calling this per request.
     */
    public m createRetrofit() {
        return new m.a_2()
                .a(createLoggingClient())
                .baseUrl(System.getProperty("api.base.url", com.calrelia.app.constant.ApiService.REQUEST_BASE_URL))
                .a(retrofit2.a.a.a_2.a())
                .a(retrofit2.adapter.rxjava2.g.a())
                .a();
    }


}
