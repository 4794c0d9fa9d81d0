package com.calrelia.app.service.http.retrofit;

/**
 * Service factory used by the HttpRxObservable presenters; the services share RetrofitClient's
 * Retrofit and OkHttp client.
 */
public class RetrofitManager {

    public static <T> T create(Class<T> clz) {
        return RetrofitClient.createService(clz);
    }
}
