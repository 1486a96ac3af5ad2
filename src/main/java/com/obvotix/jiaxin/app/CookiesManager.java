/*
 * Keeps OkHttp cookies in a per-host map held by MikaApplication and mirrors each host's
 * persistent cookies into a private SharedPreferences file, one Base64 string per host. The
 * singleton's constructor rebuilds the map from those strings. saveFromResponse merges a
 * response's cookies into the host's list and rewrites that host's entry. loadForRequest searches
 * every host's list rather than only the request host, and relies on Cookie.matches for domain and
 * path. encode and decode convert between cookie lists and stored strings through
 * SerializableOkHttpCookies, and all public entry points synchronize on the one instance.
 */
package com.obvotix.jiaxin.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mn.tiger.app.TGApplicationProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie 管理：按 host 存在 MikaApplication 的 cookieStore 中，持久 cookie 另存到 SharedPreferences
 */
public class CookiesManager implements CookieJar {
    private static final String COOKIE_PREFS = "cookie_prefs";
    /**
     * Built only once, by getInstance, because the constructor overwrites the application's cookie
     * store with what it reads from disk.
     */
    private static CookiesManager instance;

    public static synchronized CookiesManager getInstance() {
        if (instance == null) {
            instance = new CookiesManager();
        }
        return instance;
    }

    private CookiesManager() {
        // 启动时从本地恢复持久 cookie
        HashMap<String, List<Cookie>> store = new HashMap<>();
        // Each preference key is a host and each value is taken to be a string written by encode;
        // a host whose cookies have all expired, or fail to decode, is left out of the map.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            List<Cookie> cookies = decode((String) entry.getValue());
            if (!cookies.isEmpty()) {
                store.put(entry.getKey(), cookies);
            }
        }
        app().setCookieStore(store);
    }

    private MikaApplication app() {
        return (MikaApplication) TGApplicationProxy.getApplication();
    }

    private SharedPreferences prefs() {
        return TGApplicationProxy.getApplication().getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        HashMap<String, List<Cookie>> store = app().getCookieStore();
        // An existing host list is edited in place, so the same List object stays in the store.
        List<Cookie> list = store.containsKey(url.host()) ? store.get(url.host()) : new ArrayList<Cookie>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // 同名同域同路径的 cookie 被新值替换，已过期的即删除
            for (int i = list.size() - 1; i >= 0; i--) {
                Cookie old = list.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    list.remove(i);
                }
            }
            if (cookie.expiresAt() > now) {
                list.add(cookie);
            }
        }
        store.put(url.host(), list);
        // commit writes synchronously. The stored value holds only the persistent cookies, so
        // session cookies exist only in the in-memory store.
        prefs().edit().putString(url.host(), encode(list)).commit();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Cookies from every host are checked, so a cookie stored under one host is sent to any
        // other host it matches. Expired entries are skipped here but not pruned.
        for (List<Cookie> list : app().getCookieStore().values()) {
            for (Cookie cookie : list) {
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    /**
     * 清除所有 cookie（内存和本地）
     */
    public synchronized void clearCookies() {
        app().getCookieStore().clear();
        prefs().edit().clear().commit();
    }

    /**
     * Non-persistent cookies are dropped before serialising, and any serialisation error yields an
     * empty string for the host.
     */
    private static String encode(List<Cookie> cookies) {
        ArrayList<SerializableOkHttpCookies> list = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                list.add(new SerializableOkHttpCookies(cookie));
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(list);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private static List<Cookie> decode(String text) {
        List<Cookie> cookies = new ArrayList<>();
        try {
            // Expects the NO_WRAP Base64 form written by encode. On any decode or cast failure,
            // the cookies gathered before it are returned as the whole list.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            for (Object o : (List<?>) in.readObject()) {
                Cookie cookie = ((SerializableOkHttpCookies) o).getCookies();
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        } catch (Exception e) {
            // 本地数据损坏时忽略
        }
        return cookies;
    }
}
