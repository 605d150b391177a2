/*
 * Contract for a cookie store: setting cookies by URL or by name and value, keeping a cookie per
 * URL ID to be applied to a URL later, clearing, looking up one value by key, and exporting
 * cookies into OkHttp Cookie lists.
 */
package com.bralevo.middle.cookie;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Manages cookies.
 */
public interface Cookies {
    void putCookieForUrlId(@NonNull String urlId, @Nullable String cookieKey, @NonNull String cookieValue);

    void removeCookieForUrlId(@NonNull String urlId);

    void addCookie(String url, String cookie);

    void addCookie(String cookieUrl, String cookieName, String cookieValue);

    void addCookieForUrlId(@NonNull String urlId, @NonNull String url);

    void clear();

    void clear(boolean clearFingerprintCookies);

    void appendUrlCookiesToList(@NonNull HttpUrl url, @NonNull List<Cookie> cookieList);

    @Nullable
    String getCookieValue(@NonNull String url, @NonNull String cookieKey);
}
