package com.weldevex.http.volley.toolbox;

import com.weldevex.http.volley.Cache;
import com.weldevex.http.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {

    /**
     * The cache entry the response's Date, Cache-Control, Expires and ETag headers describe, or
     * null when Cache-Control forbids caching.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        // ttl and softTtl are absolute epoch times counted from this device's clock.
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long serverDate = parseDate(headers.get("Date"));
        long serverExpires = parseDate(headers.get("Expires"));
        long maxAge = -1;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // substring(8) skips "max-age=", so "max-age=60" gives 60 seconds.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                        // ignored, as if absent
                    }
                }
            }
        }
        long ttl = 0;
        // max-age wins over Expires. max-age=60 gives now + 60000 ms. An Expires one hour after
        // Date gives now + 3600000 ms, measured against the server's own Date so clock skew
        // between server and device does not count. With neither header, ttl stays 0, already
        // expired.
        if (maxAge >= 0) {
            ttl = now + maxAge * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            ttl = now + (serverExpires - serverDate);
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers.get("ETag");
        entry.softTtl = ttl;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.lastModified = parseDate(headers.get("Last-Modified"));
        entry.responseHeaders = headers;
        return entry;
    }

    /**
     * An RFC 1123 date in epoch milliseconds; 0 when absent or malformed.
     */
    public static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        // SimpleDateFormat is not thread-safe, so a new one is built per call.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The charset of the Content-Type header, else ISO-8859-1 (HTTP's default).
     */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                // "text/html; charset=UTF-8" yields the pair {charset, UTF-8}; params without
                // exactly one '=' are skipped.
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "ISO-8859-1";
    }
}
