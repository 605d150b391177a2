// Stand-in for playn.core.TinyIntLRU of the project's PlayN fork (not in any released playn-core).
package playn.core;

/**
 * Small cache of values by int key that keeps the most recently used entries: get() answers a
 * cached value or makes one with createNew(), dropping the least recently used when full.
 */
public abstract class TinyIntLRU<T> {

    // entries in order of use, the most recent last
    private final int[] keys;
    private final T[] values;
    private int size;

    protected TinyIntLRU(int capacity) {
        keys = new int[capacity];
        values = createBuffer(capacity);
    }

    public synchronized T get(int key) {
        for (int i = size - 1; i >= 0; i--) {
            if (keys[i] == key) {
                T value = values[i];
                moveToEnd(i, key, value);
                return value;
            }
        }
        T value = createNew(key);
        if (size == keys.length) {
            moveToEnd(0, key, value); // replaces the least recently used
        } else {
            keys[size] = key;
            values[size++] = value;
        }
        return value;
    }

    private void moveToEnd(int index, int key, T value) {
        System.arraycopy(keys, index + 1, keys, index, size - index - 1);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        keys[size - 1] = key;
        values[size - 1] = value;
    }

    protected abstract T[] createBuffer(int length);

    protected abstract T createNew(int key);
}
