package com.bralevo.utils.concurrent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reference-counted pool: retrieveObject creates the object of a key on first use and counts
 * each retrieval; releaseObject drops the object when every retrieval has been released.
 */
public abstract class Pool<K, T> {

    /**
     * A pooled object with its retrieval and release counts.
     */
    public static class Entry<T> {
        private final T data;
        /**
         * The entry is dropped when releases reach retrievals, so a later retrieval starts a fresh
         * entry at 0.
         */
        private int retrievals;
        private int releases;

        Entry(T data) {
            this.data = data;
        }

        public T data() {
            return data;
        }

        public int getRetrievals() {
            return retrievals;
        }

        public int getReleases() {
            return releases;
        }
    }

    private final Map<K, Entry<T>> entries = new LinkedHashMap<K, Entry<T>>();

    public abstract T createObject(K key);

    public T retrieveObject(K key) {
        Entry<T> entry = entries.get(key);
        if (entry == null) {
            // createObject is called only for a key that has no entry.
            entry = new Entry<T>(createObject(key));
            entries.put(key, entry);
        }
        entry.retrievals++;
        return entry.data;
    }

    public void releaseObject(K key) {
        Entry<T> entry = entries.get(key);
        // Releasing an unknown key does nothing.
        if (entry != null) {
            entry.releases++;
            // Two retrievals need two releases: after one release the object stays pooled.
            if (entry.releases >= entry.retrievals) {
                entries.remove(key);
            }
        }
    }

    /**
     * Drops the entry regardless of its counts.
     */
    public void removeObject(K key) {
        entries.remove(key);
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    public void clear() {
        entries.clear();
    }

    public Map<K, Entry<T>> entryMap() {
        return entries;
    }
}
