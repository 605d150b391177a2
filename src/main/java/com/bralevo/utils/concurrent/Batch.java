package com.bralevo.utils.concurrent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs one asynchronous task per key, each completing a Future; finish() is called once every
 * task has completed, whether it succeeded or failed.
 */
public abstract class Batch<K, V> {

    /**
     * Insertion-ordered, so items are started in the order their keys were first given.
     */
    private final Map<K, Future<V>> items = new LinkedHashMap<K, Future<V>>();
    /**
     * Items not yet completed. It is raised only for a new key or a replaced completed item, so an
     * unfinished item that is replaced still counts once.
     */
    private int pending;
    private boolean started;
    private boolean finished;

    /**
     * Starts the task of key, which has to complete future.
     */
    protected abstract void proceedItem(K key, Future<V> future);

    /**
     * Called once, after all items have completed.
     */
    protected abstract void finish();

    /**
     * Whether a key given again replaces the earlier item (true) or is skipped (false).
     */
    protected boolean replaceDuplicate(K key) {
        return true;
    }

    public void proceed(K... keys) {
        proceed(Arrays.asList(keys));
    }

    public void proceed(Collection<K> keys) {
        List<K> toStart = new ArrayList<K>();
        for (K key : keys) {
            // A key given again is skipped unless replaceDuplicate allows replacing it.
            if (items.containsKey(key) && !replaceDuplicate(key)) {
                continue;
            }
            Future<V> future = new Future<V>();
            Future<V> old = items.put(key, future);
            // A key twice in one call: the first put finds no old future and counts 1; the second
            // finds that unfinished future and counts nothing.
            if (old == null || old.isDone()) {
                pending++;
            }
            // Each key is started at most once per call, with the future put last for it.
            if (!toStart.contains(key)) {
                toStart.add(key);
            }
        }
        for (K key : toStart) {
            final Future<V> future = items.get(key);
            future.onDone(new Handler<Future<V>>() {
                @Override
                public void handle(Future<V> event) {
                    // Ignores futures that were replaced before completing, so pending is not
                    // lowered twice.
                    if (items.containsValue(event)) {
                        pending--;
                        checkFinished();
                    }
                }
            });
            proceedItem(key, future);
        }
        // Set only after all items are started, so items completing during proceedItem cannot
        // trigger finish() early.
        this.started = true;
        // Calls finish() at once when no key was given or every item already completed.
        checkFinished();
    }

    private void checkFinished() {
        // finished makes finish() run at most once.
        if (started && !finished && pending <= 0) {
            finished = true;
            finish();
        }
    }

    public Future<V> getItem(K key) {
        return items.get(key);
    }

    public Map<K, Future<V>> getItemsMap() {
        return items;
    }

    public Set<K> getKeys() {
        return items.keySet();
    }

    /**
     * True when any item has failed.
     */
    public boolean hasFails() {
        // Counts failures of all items, including those not yet done.
        for (Future<V> future : items.values()) {
            if (future.hasException()) {
                return true;
            }
        }
        return false;
    }
}
