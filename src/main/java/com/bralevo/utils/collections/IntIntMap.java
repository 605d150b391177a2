package com.bralevo.utils.collections;

/**
 * Map from int to int without boxing (open addressing, linear probing); get answers 0 for a key
 * never put.
 */
public class IntIntMap {

    /**
     * Length stays a power of two (16, 32, ...), which slot() relies on for its mask.
     */
    private int[] keys = new int[16];
    private int[] values = new int[16];
    private boolean[] used = new boolean[16];
    private int size;

    public void put(int key, int value) {
        // Keeps the load at 3/4 or below: 16 slots grow when a 13th key is added, since 52 > 48.
        // The check runs before knowing whether the key is new.
        if ((size + 1) * 4 > keys.length * 3) {
            grow();
        }
        int i = slot(key);
        if (!used[i]) {
            used[i] = true;
            keys[i] = key;
            size++;
        }
        values[i] = value;
    }

    public int get(int key) {
        int i = slot(key);
        // An unused slot means the key is absent.
        return used[i] ? values[i] : 0;
    }

    public int size() {
        return size;
    }

    private int slot(int key) {
        int mask = keys.length - 1;
        // Multiplies by a constant, keeps the bits from 16 up, then masks to the table size; >>>
        // binds tighter than &.
        int i = (key * 0x9E3779B9) >>> 16 & mask;
        // Linear probing stops at the key itself or at the first free slot.
        while (used[i] && keys[i] != key) {
            i = (i + 1) & mask;
        }
        return i;
    }

    private void grow() {
        int[] oldKeys = keys;
        int[] oldValues = values;
        boolean[] oldUsed = used;
        keys = new int[oldKeys.length * 2];
        values = new int[oldKeys.length * 2];
        used = new boolean[oldKeys.length * 2];
        // Reset because put() counts each key again as it is reinserted.
        size = 0;
        for (int i = 0; i < oldKeys.length; i++) {
            if (oldUsed[i]) {
                put(oldKeys[i], oldValues[i]);
            }
        }
    }
}
