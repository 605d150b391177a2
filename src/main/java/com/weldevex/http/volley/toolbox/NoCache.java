package com.weldevex.http.volley.toolbox;

import com.weldevex.http.volley.Cache;

/**
 * A cache that keeps nothing.
 */
public class NoCache implements Cache {
    /**
     * Every lookup misses, so each request goes to the network; the other methods discard their
     * input.
     */
    @Override
    public Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Entry entry) {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
    }

    @Override
    public void remove(String key) {
    }

    @Override
    public void clear() {
    }
}
