package com.brasano.common.api.httpUtil.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie持久化: cookies are kept per host in memory and in the "cookie_prefs" preferences, as
 * their Set-Cookie text under "host|name|path", so each new store sees what earlier ones saved.
 */
public class PersistentCookieStore {

    private static final String PREFS_NAME = "cookie_prefs";

    private final SharedPreferences preferences;
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String host = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
            Cookie cookie = Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                hostCookies(host).put(entry.getKey(), cookie);
            }
        }
    }

    /**
     * 保存: replaces a cookie of the same name and path; an expired one removes it.
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String key = url.host() + "|" + cookie.name() + "|" + cookie.path();
        SharedPreferences.Editor editor = preferences.edit();
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            hostCookies(url.host()).remove(key);
            editor.remove(key);
        } else {
            hostCookies(url.host()).put(key, cookie);
            editor.putString(key, cookie.toString());
        }
        editor.apply();
    }

    /**
     * 获取: the unexpired cookies saved for the url's host.
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> saved = cookies.get(url.host());
        if (saved != null) {
            long now = System.currentTimeMillis();
            for (Cookie cookie : saved.values()) {
                if (cookie.expiresAt() >= now) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new HashMap<>();
            cookies.put(host, map);
        }
        return map;
    }
}
