/*
 * Recycles objects: getItem reuses the most recently returned free item or asks the subclass's
 * createItem for a new one. putItem and putItems hand items back for later reuse.
 */
package com.bralevo.ngm.games.common.table.roulette.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class Pool<T> {

    private static final int DEFAULT_CAPACITY = 10;

    private final List<T> freeItems;

    public Pool() {
        this(DEFAULT_CAPACITY);
    }

    public Pool(int initialCapacity) {
        freeItems = new ArrayList<T>(initialCapacity);
    }

    public T getItem() {
        return freeItems.isEmpty() ? createItem() : freeItems.remove(freeItems.size() - 1);
    }

    /**
     * No duplicate check is made, so putting the same item in twice lets two getItem calls return
     * it.
     */
    public void putItem(T item) {
        freeItems.add(item);
    }

    public void putItems(Collection<T> items) {
        if (items != null) {
            freeItems.addAll(items);
        }
    }

    public void clear() {
        freeItems.clear();
    }

    protected abstract T createItem();
}
