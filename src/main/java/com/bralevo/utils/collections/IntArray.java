package com.bralevo.utils.collections;

import java.util.Arrays;

/**
 * Growable array of primitive ints; size is the number of items in use.
 */
public class IntArray {

    /**
     * Slots at size and beyond are unused.
     */
    public int[] items;
    public int size;

    public IntArray() {
        this(16);
    }

    public IntArray(int capacity) {
        items = new int[capacity];
    }

    public void add(int value) {
        if (size == items.length) {
            // The minimum of 8 matters when capacity 0 was passed, since 0 * 2 is still 0.
            items = Arrays.copyOf(items, Math.max(8, items.length * 2));
        }
        items[size++] = value;
    }

    public int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        return items[index];
    }

    /**
     * Copy of the items in use.
     */
    public int[] toArray() {
        return Arrays.copyOf(items, size);
    }
}
