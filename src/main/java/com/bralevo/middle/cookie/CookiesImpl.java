/*
 * Implements the cookie store on top of the WebView CookieManager, syncing through
 * CookieSyncManager before Lollipop and flushing on later versions. A map keyed by URL ID holds a
 * cookie key and value that addCookieForUrlId later writes for a given URL. Clearing wipes all
 * WebView cookies, but first reads the fingerprint cookies named in the repository's environment
 * config for each login URL in settings, then writes them back unless the caller asks to drop
 * them. Lookups parse the semicolon-separated cookie string that the manager returns.
 */
package com.bralevo.middle.cookie;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import rx.functions.Func2;

/**
 * Manages cookies.
 */
public class CookiesImpl implements Cookies {
    /**
     * Holds a nullable cookie key and a value per URL ID; kept in memory only and left untouched
     * by clear.
     */
    private Map<String, Pair<String, String>> urlIdCookieMap;
    private CookieManager cookieManager;
    private CookieSyncManager cookieSyncManager;
    private Repository repository;
    private Settings settings;

    /**
     * Two cookies match when domain, path, name, value and expiry are all equal; two nulls match,
     * a single null does not. Used to skip duplicates in appendUrlCookiesToList.
     */
    private final Func2<Cookie, Cookie, Boolean> cookiePredicate = new Func2<Cookie, Cookie, Boolean>() {
        @Override
        public Boolean call(Cookie cookie1, Cookie cookie2) {
            if (cookie1 == null && cookie2 == null) {
                return true;
            }
            if (cookie1 == null || cookie2 == null){
                return false;
            }
            return Utils.equals(cookie1.domain(), cookie2.domain()) &&
                    Utils.equals(cookie1.path(), cookie2.path()) &&
                    Utils.equals(cookie1.name(), cookie2.name()) &&
                    Utils.equals(cookie1.value(), cookie2.value()) &&
                    cookie1.expiresAt() == cookie2.expiresAt();
        }
    };

    public CookiesImpl(Context context, Repository repository, Settings settings) {
        this.repository = repository;
        this.settings = settings;
        try {
            cookieManager = CookieManager.getInstance();
            urlIdCookieMap = new ArrayMap<>();
            // CookieSyncManager is created only below Lollipop, and every later use of it sits
            // behind the same version check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieSyncManager = CookieSyncManager.createInstance(context);
            }
            cookieManager.setAcceptCookie(true);
        } catch (AndroidRuntimeException e) {
            // the WebView cookie manager is unavailable
            System.exit(0);
        }
    }

    @Override
    public void putCookieForUrlId(@NonNull String urlId, @Nullable String cookieKey, @NonNull String cookieValue) {
        urlIdCookieMap.put(urlId, Pair.create(cookieKey, cookieValue));
    }

    @Override
    public void removeCookieForUrlId(@NonNull String urlId) {
        urlIdCookieMap.remove(urlId);
    }

    @Override
    public void addCookie(String url, String cookie) {
        cookieManager.setCookie(url, cookie);
        // Writes the change to storage right away: sync below Lollipop, flush on later versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieSyncManager.sync();
        } else {
            cookieManager.flush();
        }
    }

    /**
     * Adds a cookie to the cookie manager.
     *
     * @param cookieUrl   url
     * @param cookieName  cookie name
     * @param cookieValue cookie value
     */
    @Override
    public void addCookie(String cookieUrl, String cookieName, String cookieValue) {
        // Builds a plain pair with a trailing separator, e.g. sid and 42 give "sid=42; ", with no
        // domain, path or expiry attributes.
        addCookie(cookieUrl,
                cookieName + "=" + cookieValue + "; "
        );
    }

    private void addCookieItem(@NonNull CookieItem cookieItem) {
        // Same format as the three-argument addCookie; used to restore fingerprint cookies after a
        // wipe.
        addCookie(cookieItem.url,
                cookieItem.name + "=" + cookieItem.value + "; "
        );
    }

    @Override
    public void addCookieForUrlId(@NonNull String urlId, @NonNull String url) {
        // Does nothing when no pair was stored for the ID; otherwise the cookie string comes from
        // AndroidUtils.buildCookieString with the URL, key and value.
        if (urlIdCookieMap.containsKey(urlId)) {
            Pair<String, String> cookiePair = urlIdCookieMap.get(urlId);
            addCookie(
                    url,
                    AndroidUtils.buildCookieString(
                            url,
                            cookiePair.first,
                            cookiePair.second
                    )
            );
        }
    }

    @Override
    public void clear() {
        clear(false);
    }

    @Override
    public void clear(boolean clearFingerprintCookies) {
        // Must run before the wipe, since the values are read from the same CookieManager that is
        // about to be emptied.
        List<CookieItem> fingerprintCookiesValues = getFingerprintCookiesValues();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieSyncManager.startSync();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        } else {
            // Removal runs with null callbacks, so completion is not reported; flush then writes
            // the emptied store.
            cookieManager.removeAllCookies(null);
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        }
        // Restored unless the caller asked to clear them; the no-argument clear() keeps them.
        if (fingerprintCookiesValues != null && !clearFingerprintCookies) {
            for (CookieItem cookieItem : fingerprintCookiesValues) {
                addCookieItem(cookieItem);
            }
        }
    }

    @Nullable
    private List<CookieItem> getFingerprintCookiesValues() {
        List<String> fingerprintCookies = getFingerprintCookies();
        Set<String> fingerprintLoginURLs = getFingerprintLoginURLs();
        // A missing or empty name list or URL set means there is nothing to keep, signalled by
        // returning null.
        if (fingerprintCookies == null ||
                fingerprintCookies.isEmpty() ||
                fingerprintLoginURLs == null ||
                fingerprintLoginURLs.isEmpty()
                ) {
            return null;
        }
        List<CookieItem> storingCookiesValues = new ArrayList<>();
        // Pairs every login URL with every cookie name, e.g. 2 URLs and 3 names give 6 lookups,
        // keeping only those that return a value.
        for (String url : fingerprintLoginURLs) {
            for (String cookieName : fingerprintCookies) {
                String cookieValue = getCookieValue(url, cookieName);
                if (cookieValue != null) {
                    storingCookiesValues.add(new CookieItem(url, cookieName, cookieValue));
                }
            }
        }
        return storingCookiesValues;
    }

    @Nullable
    private Set<String> getFingerprintLoginURLs() {
        return settings.getCustomStringSet("loginUrlSet");
    }

    @Nullable
    private List<String> getFingerprintCookies() {
        // A null environment config gives null, which turns off restoring.
        return repository.getLicenseeEnvironmentConfig() == null ? null : repository.getLicenseeEnvironmentConfig().getFingerprintCookies();
    }

    @Override
    public void appendUrlCookiesToList(@NonNull HttpUrl url, @NonNull List<Cookie> cookieList) {
        // Splits the WebView cookie string on ';' and parses each piece against the URL; pieces
        // that fail to parse, or that match a list entry under cookiePredicate, are not added.
        String cookieString = cookieManager.getCookie(url.toString());
        if (!TextUtils.isEmpty(cookieString)) {
            String[] singleCookies = cookieString.split(";");
            for (String singleCookie : singleCookies) {
                Cookie cookie = Cookie.parse(url, singleCookie);
                if (cookie != null && !Utils.containedInIterable(cookieList, cookie, cookiePredicate)) {
                    cookieList.add(cookie);
                }
            }
        }
    }

    @Override
    @Nullable
    public String getCookieValue(@NonNull String url, @NonNull String cookieKey) {
        String cookieString = cookieManager.getCookie(url);
        if (!TextUtils.isEmpty(cookieString)) {
            String[] array = cookieString.split(";");
            // Scans from the last piece backwards, so when a key appears twice the later
            // occurrence wins.
            for (int i = array.length - 1; i >= 0; i--) {
                String singleCookie = array[i];
                // A piece needs a non-empty value to count: "k=" splits into one part and is
                // skipped.
                String[] cookiePair = singleCookie.trim().split("=");
                if (cookiePair.length > 1 && cookiePair[0].equals(cookieKey)) {
                    // Removes "key=" instead of taking the second split part, so values containing
                    // '=' stay whole, e.g. k=a=b gives a=b.
                    return singleCookie.trim().replace(cookieKey + "=", "");
                }
            }
        }
        return null;
    }

    /**
     * Holds one fingerprint cookie read before a wipe so it can be written back afterwards.
     */
    private static final class CookieItem {
        final String url;
        final String name;
        final String value;

        CookieItem(String url, String name, String value) {
            this.url = url;
            this.name = name;
            this.value = value;
        }
    }
}
