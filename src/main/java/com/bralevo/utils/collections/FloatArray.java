package com.bralevo.utils.collections;

import java.util.Arrays;

/**
 * Growable array of primitive floats; size is the number of items in use.
 */
public class FloatArray {

    /**
     * Slots at size and beyond hold leftover values and are never read through get.
     */
    public float[] items;
    public int size;

    public FloatArray() {
        this(16);
    }

    public FloatArray(int capacity) {
        items = new float[capacity];
    }

    public FloatArray(float[] array) {
        // Copies the array, so later changes to the caller's array do not show up here.
        items = Arrays.copyOf(array, array.length);
        size = array.length;
    }

    public void add(float value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void addAll(FloatArray array) {
        // Grows once for the whole batch instead of once per element.
        ensureCapacity(size + array.size);
        System.arraycopy(array.items, 0, items, size, array.size);
        size += array.size;
    }

    public float get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        return items[index];
    }

    public void set(int index, float value) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        items[index] = value;
    }

    public void clear() {
        // Old values stay in items until overwritten; get still rejects any index at or past size.
        size = 0;
    }

    /**
     * Copy of the items in use.
     */
    public float[] toArray() {
        return Arrays.copyOf(items, size);
    }

    private void ensureCapacity(int capacity) {
        // Only grows when needed. The new length is the largest of 8, the needed capacity and
        // double the old length: 16 slots plus 40 more needed gives 56.
        if (capacity > items.length) {
            items = Arrays.copyOf(items, Math.max(8, Math.max(capacity, items.length * 2)));
        }
    }
}
