package com.bralevo.utils.collections;

import java.util.Arrays;

/**
 * Growable array of objects; subclasses create the backing array of their element type.
 */
public abstract class AbstractObjectArray<T> {

    /**
     * Runs before any subclass constructor body, so createArray must not depend on subclass
     * instance fields.
     */
    public T[] items = createArray(16);
    public int size;

    protected abstract T[] createArray(int capacity);

    public void add(T value) {
        // Full: doubles the capacity, so 16 slots grow to 32, then 64.
        if (size == items.length) {
            T[] grown = createArray(items.length * 2);
            System.arraycopy(items, 0, grown, 0, size);
            items = grown;
        }
        items[size++] = value;
    }

    public T get(int index) {
        // Negative indexes are not checked here; the array access throws
        // ArrayIndexOutOfBoundsException for them.
        if (index >= size) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        }
        return items[index];
    }

    public void clear() {
        // Nulls the used slots so the array keeps no references to removed elements.
        Arrays.fill(items, 0, size, null);
        size = 0;
    }
}
