package com.calrelia.app.service.http.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.r;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.calrelia.app.base.App;
import com.calrelia.app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.u;
import okhttp3.w;
import okhttp3.x;
import okhttp3.z;

import retrofit2.m;

public class RetrofitClient {

    /**
     * max-stale is in seconds, so 86400000 s is 1000 days and almost any cached copy is accepted.
     */
    public static final String FORCE_CACHE_CONTROL = "only-if-cached, max-stale=86400000";
    public static final String CACHE_CONTROL_NETWORK = "Cache-Control: public, max-age=10";
    private static final String USER_AGENT = "User-Agent: Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11";
    /**
     * These are volatile so the double-checked creation below publishes fully built instances.
     */
    private volatile static z okHttpClient;
    private volatile static m retrofit;

    // Serves from the cache when offline and rewrites the response cache headers.
    private static final w offlineCacheInterceptor = new w() {
        @Override
        public ad intercept(a_2 chain) throws IOException {
            ab request = chain.a();
            // When offline, the request's cache control is replaced before the request goes on.
            if (!NetworkUtils.b()) {
                request = request.f()
                        .a(okhttp3.d.b)
                        .d();
            }
            ad originalResponse = chain.a(request);
            // Network state is checked again after the call, so a change during the request picks
            // the other branch.
            if (NetworkUtils.b()) {
                String requestCacheControl = request.g().toString();
                return originalResponse.i()
                        .a("Cache-Control", requestCacheControl)
                        .b("Pragma")
                        .a();
            } else {
                return originalResponse.i()
                        .a("Cache-Control", "public, only-if-cached, max-stale=only-if-cached, max-stale=" + 86400000L)
                        .b("Pragma")
                        .a();
            }
        }
    };

    private static final w loggingInterceptor = new w() {
        @Override
        public ad intercept(a_2 chain) throws IOException {
            ab request = chain.a();
            // buildRequestLog returns null if building the text throws.
            r.e("HTTP-TAG", buildRequestLog(request));
            return chain.a(request);
        }
    };

    // Adds the common request headers.
    private static w headerInterceptor = new w() {
        @Override
        public ad intercept(a_2 chain) throws IOException {
            ab original = chain.a();
            ab.a_2 requestBuilder = original.f();
            // source is always "2". A memberId of -1 means no member, and then no memberId header
            // is sent.
            requestBuilder.b("source", String.valueOf(2));
            int memberId = App.getInstance().getMemberId();
            if (memberId != -1) {
                requestBuilder.b("memberId", String.valueOf(memberId));
            }
            String token = App.getInstance().getToken();
            // token and channel are sent only when non-empty, and versionCode is always sent.
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.b("token", token);
            }
            String channel = App.getInstance().getChannel();
            if (!TextUtils.isEmpty(channel)) {
                requestBuilder.b("channel", channel);
            }
            requestBuilder.b("versionCode", String.valueOf(AppUtils.getVersionCode(App.getInstance())));
            return chain.a(requestBuilder.d());
        }
    };

    private static String buildRequestLog(ab request) {
        try {
            String url = request.a().toString();
            u headers = request.c();
            StringBuffer result = new StringBuffer();
            result.append("========request'log=======");
            result.append("\n");
            result.append("method : " + request.b());
            result.append("\n");
            result.append("url : " + url);
            result.append("\n");
            // (?m) lets ^ and $ match each header line, so only the token line is masked.
            if (headers != null && headers.a() > 0) {
                // the token header is masked so it does not end up in the log
                result.append("headers : " + "\n" + headers.toString().replaceAll("(?m)^token: .*$", "token: ***"));
            }
            ac requestBody = request.d();
            if (requestBody != null) {
                x mediaType = requestBody.contentType();
                if (mediaType != null) {
                    result.append("\n");
                    result.append("requestBody's contentType : " + mediaType.toString());
                    // Only text-like bodies are printed. Others, such as file uploads, log just
                    // their content type.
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
     * A body counts as printable when its media type is text, json, xml, html or webviewhtml.
     */
    private static boolean isPlainText(x mediaType) {
        if (mediaType.a() != null) {
            if (mediaType.a().equals("text")) {
                return true;
            }
        }
        if (mediaType.b() != null) {
            if (mediaType.b().equals("json")
                            || mediaType.b().equals("xml")
                            || mediaType.b().equals("html")
                            || mediaType.b().equals("webviewhtml")
                    )
                return true;
        }
        return false;
    }

    private static String readRequestBody(final ab request) {
        try {
            // A rebuilt copy of the request is written into an okio buffer. An IOException yields
            // a fixed message instead of the body.
            final ab copy = request.f().d();
            final okio.c buffer = new okio.c();
            copy.d().writeTo(buffer);
            return buffer.t();
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }



    private static z getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (RetrofitClient.class) {
                // 100 * 1024 * 1024 = 104857600 bytes of disk cache, kept in the app cache dir
                // under HttpCache.
                okhttp3.c cache = new okhttp3.c(new File(App.getAppContext().getCacheDir(), "HttpCache"), 100 * 1024 * 1024);
                if (okHttpClient == null) {
                    // Interceptors run in the order added: headers first, then the offline cache
                    // rewrite, then logging. So the log shows the added headers.
                    okHttpClient = new z.a_2()
                            .a(cache)
                            .a(30, TimeUnit.SECONDS)
                            .b(30, TimeUnit.SECONDS)
                            .c(30, TimeUnit.SECONDS)
                            .a(headerInterceptor)
                            .a(offlineCacheInterceptor)
                            .a(loggingInterceptor)
                            .b(new StethoInterceptor())
                            .c(true)
                            .a(new PersistentCookieJar())
                            .c();
                }
            }
        }
        return okHttpClient;
    }

    private static m getRetrofit() {
        if (retrofit == null) {
            // Every service shares the single OkHttpClient, along with its cache and cookie jar.
            retrofit = new m.a_2()
                    .baseUrl(System.getProperty("api.base.url", com.calrelia.app.constant.ApiService.REQUEST_BASE_URL))
                    .a(getOkHttpClient())
                    .a(retrofit2.a.a.a_2.a())
                    .a(retrofit2.adapter.rxjava2.g.a())
                    .a();
        }
        return retrofit;
    }

    public static <T> T createService(Class<T> clz) {
        return getRetrofit().a(clz);
    }

    public static <T> T create(Class<T> clz) {
        return createService(clz);
    }
}
