package com.calrelia.app.service.http.retrofit;

import java.util.List;

import okhttp3.m;
import okhttp3.n;
import okhttp3.v;

public class PersistentCookieJar implements n {

    /**
     * The store is static, so every jar instance and clearAllCookies share it.
     */
    private final static PersistentCookieStore cookieStore = new PersistentCookieStore();


    @Override
    public void a(v url, List<m> cookies) {
        // Null or empty cookie lists are ignored.
        if (cookies != null && cookies.size() > 0) {
            for (m item : cookies) {
                cookieStore.add(url, item);
            }
        }
    }

    @Override
    public List<m> a(v url) {
        return cookieStore.get(url);
    }

    public static void clearAllCookies() {
        cookieStore.clear();
    }

    public static boolean containsCookie(v url,m cookie) {
        return cookieStore.contains(url,cookie);
    }

    public static List<m> getAllCookies() {
        return cookieStore.getCookies();
    }

}
