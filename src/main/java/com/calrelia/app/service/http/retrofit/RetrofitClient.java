/*
 * Builds the shared HTTP stack once and hands out Retrofit service proxies over it.
 * getOkHttpClient lazily creates one OkHttpClient with a disk cache, 30-second timeouts, the
 * cookie jar and three application interceptors that run in the order added: common headers,
 * offline cache handling, then request logging. getRetrofit wraps that client with Gson conversion
 * and RxJava2 call adapting, and createService turns an API interface into a proxy.
 */
package com.calrelia.app.service.http.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.LogUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.calrelia.app.base.App;
import com.calrelia.app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitClient {

    public static final String FORCE_CACHE_CONTROL = "only-if-cached, max-stale=86400000";
    public static final String CACHE_CONTROL_NETWORK = "Cache-Control: public, max-age=10";
    private static final String USER_AGENT = "User-Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11";
    /**
     * volatile so the double-checked locking in getOkHttpClient never hands another thread a
     * half-built client.
     */
    private volatile static OkHttpClient okHttpClient;
    private volatile static Retrofit retrofit;

    // Serves from the cache when offline and rewrites the response cache headers.
    private static final Interceptor offlineCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, the request is forced onto the cache; OkHttp then answers from a stored
            // response or with a 504 when nothing usable is cached.
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                        .cacheControl(okhttp3.CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetworkUtils.isConnected()) {
                String requestCacheControl = request.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", requestCacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 86400000L)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };

    private static final Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Logs before proceeding, so a request that later fails still appears; as the last
            // application interceptor it sees the headers and cache directive set by the two
            // before it.
            LogUtils.eTag("HTTP-TAG", buildRequestLog(request));
            return chain.proceed(request);
        }
    };

    // Adds the common request headers.
    private static Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.addHeader("source", String.valueOf(2));
            int memberId = App.getInstance().getMemberId();
            if (memberId != -1) {
                requestBuilder.addHeader("memberId", String.valueOf(memberId));
            }
            String token = App.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.addHeader("token", token);
            }
            String channel = App.getInstance().getChannel();
            if (!TextUtils.isEmpty(channel)) {
                requestBuilder.addHeader("channel", channel);
            }
            requestBuilder.addHeader("versionCode", String.valueOf(AppUtils.getVersionCode(App.getInstance())));
            return chain.proceed(requestBuilder.build());
        }
    };

    /**
     * Builds the multi-line text logged for each request: method, URL, headers with the token
     * masked, and the body's content type plus its text when textual. Any exception yields null
     * instead of breaking the request.
     */
    private static String buildRequestLog(Request request) {
        try {
            String url = request.url().toString();
            Headers headers = request.headers();
            StringBuffer result = new StringBuffer();
            result.append("========request'log=======");
            result.append("\n");
            result.append("method : " + request.method());
            result.append("\n");
            result.append("url : " + url);
            result.append("\n");
            if (headers != null && headers.size() > 0) {
                // the token header is masked so it does not end up in the log
                result.append("headers : " + "\n" + headers.toString().replaceAll("(?m)^token: .*$", "token: ***"));
            }
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    result.append("\n");
                    result.append("requestBody's contentType : " + mediaType.toString());
                    // Only textual bodies are read out; others, such as multipart uploads, get a
                    // placeholder so files are never loaded into the log.
                    if (isPlainText(mediaType)) {
                        result.append("\n");
                        result.append("requestBody's content : " + readRequestBody(request));
                    } else {
                        result.append("\n");
                        result.append("requestBody's content :  maybe [file part] , too large too print , ignored!");
                    }
                }
            }
            result.append("\n").append("========request'log=======end");
            return result.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Type text counts with any subtype; otherwise the subtype decides. For example
     * application/json; charset=utf-8 has subtype json, so it is plain text, while
     * multipart/form-data is not.
     */
    private static boolean isPlainText(MediaType mediaType) {
        if (mediaType.type() != null) {
            if (mediaType.type().equals("text")) {
                return true;
            }
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json")
                            || mediaType.subtype().equals("xml")
                            || mediaType.subtype().equals("html")
                            || mediaType.subtype().equals("webviewhtml")
                    )
                return true;
        }
        return false;
    }

    /**
     * Writes the whole body into an in-memory okio buffer and decodes it as UTF-8; an IOException
     * while writing gives the fixed message instead.
     */
    private static String readRequestBody(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final okio.Buffer buffer = new okio.Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }



    /**
     * The outer null check skips locking once built; the inner one keeps two racing threads from
     * building two clients. The cache sits in HttpCache under the app cache directory, capped at
     * 100 * 1024 * 1024 = 104,857,600 bytes. Stetho is a network interceptor, so it sees only
     * calls that reach the network, not cache hits.
     */
    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (RetrofitClient.class) {
                okhttp3.Cache cache = new okhttp3.Cache(new File(App.getAppContext().getCacheDir(), "HttpCache"), 100 * 1024 * 1024);
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(headerInterceptor)
                            .addInterceptor(offlineCacheInterceptor)
                            .addInterceptor(loggingInterceptor)
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .cookieJar(new PersistentCookieJar())
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Built once on first use; the base URL comes from the api.base.url system property when set,
     * otherwise from ApiService.REQUEST_BASE_URL. The RxJava2 adapter lets service methods return
     * Observables for RxHelper to chain.
     */
    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", com.calrelia.app.constant.ApiService.REQUEST_BASE_URL))
                    .client(getOkHttpClient())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Each call creates a new proxy, all backed by the one shared Retrofit and OkHttpClient.
     */
    public static <T> T createService(Class<T> clz) {
        return getRetrofit().create(clz);
    }

    public static <T> T create(Class<T> clz) {
        return createService(clz);
    }
}
