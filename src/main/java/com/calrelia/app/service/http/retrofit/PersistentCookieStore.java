/*
 * Keeps OkHttp cookies in an insertion-ordered map and mirrors persistent ones into
 * SharedPreferences as Base64 text of Java-serialized OkHttpCookies. Every public method is
 * synchronized and calls load first, which opens the preferences once and fills the map from them.
 * After that, add and get update the map and the preferences together, and get prunes expired
 * entries on each call.
 */
package com.calrelia.app.service.http.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.calrelia.app.base.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie store behind PersistentCookieJar. Cookies are kept by domain, path and name; persistent
 * ones are also written (as serialized OkHttpCookies) to the "CookiePrefsFile" preferences and
 * read back on first use, so they survive a restart. Expired cookies are dropped.
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();
    /**
     * Stays null until the first load, so it also marks whether the stored cookies have been read.
     */
    private SharedPreferences cookiePrefs;

    public synchronized void add(HttpUrl url, Cookie cookie) {
        load();
        String key = keyOf(cookie);
        // A cookie already past its expiry is not stored; it deletes any cookie held under the
        // same key, in memory and on disk.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            cookies.remove(key);
            cookiePrefs.edit().remove(key).apply();
            return;
        }
        cookies.put(key, cookie);
        if (cookie.persistent()) {
            cookiePrefs.edit().putString(key, encode(cookie)).apply();
        } else {
            // A session cookie lives only in memory, and removing the key drops an earlier
            // persistent cookie with the same key from disk.
            cookiePrefs.edit().remove(key).apply();
        }
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        load();
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // One editor collects every removal so the loop ends with a single apply.
        SharedPreferences.Editor editor = cookiePrefs.edit();
        // The explicit iterator lets expired entries be removed while iterating.
        Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() < now) {
                it.remove();
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        editor.apply();
        return result;
    }

    public synchronized void clear() {
        load();
        cookies.clear();
        cookiePrefs.edit().clear().apply();
    }

    /**
     * The url is not used; a cookie counts as present when its key is in the map.
     */
    public synchronized boolean contains(HttpUrl url, Cookie cookie) {
        load();
        return cookies.containsKey(keyOf(cookie));
    }

    public synchronized List<Cookie> getCookies() {
        load();
        // Returns a copy, so callers cannot change the map through the list.
        return new ArrayList<>(cookies.values());
    }

    private void load() {
        if (cookiePrefs != null) {
            return;
        }
        cookiePrefs = App.getAppContext().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            // Entries that fail to decode are left out of the map but stay in the preferences.
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    private static String keyOf(Cookie cookie) {
        // The secure flag picks the scheme part, so secure and plain cookies with the same domain,
        // path and name are kept as separate entries.
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new OkHttpCookies(cookie));
            out.close();
            // NO_WRAP keeps the encoded value on a single line, matching decode.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cookie decode(String text) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return ((OkHttpCookies) in.readObject()).getCookies();
        } catch (Exception e) {
            return null;
        }
    }
}
