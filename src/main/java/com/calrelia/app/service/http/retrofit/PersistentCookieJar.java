/*
 * Plugs a PersistentCookieStore into OkHttp: each cookie a response sets is added under the
 * response URL, and a request gets what the store returns for its URL. The store is static, so
 * every jar instance and the static clear, contains and list helpers share the same cookies.
 */
package com.calrelia.app.service.http.retrofit;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final static PersistentCookieStore cookieStore = new PersistentCookieStore();


    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                cookieStore.add(url, item);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    public static void clearAllCookies() {
        cookieStore.clear();
    }

    public static boolean containsCookie(HttpUrl url,Cookie cookie) {
        return cookieStore.contains(url,cookie);
    }

    public static List<Cookie> getAllCookies() {
        return cookieStore.getCookies();
    }

}
