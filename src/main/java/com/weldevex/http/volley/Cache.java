/*
 * Defines a key-value cache of response entries holding body bytes, validation headers and two
 * expiry times. An entry is expired once ttl has passed and needs a refresh once softTtl has
 * passed.
 */
package com.weldevex.http.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {
    public Entry get(String key);
    public void put(String key, Entry entry);
    public void initialize();
    public void invalidate(String key, boolean fullExpire);
    public void remove(String key);
    public void clear();

    public static class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * Both times are compared with the current epoch milliseconds, so they are absolute times.
         */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }

    }
}
