// Stand-in for playn.core.TinyPool of the project's PlayN fork (not in any released playn-core).
package playn.core;

/**
 * Small stack-based object pool: take() returns a released item, or a new one when none is left;
 * the buffer grows as needed.
 */
public abstract class TinyPool<T> {

    private int len = -1;
    private int size;
    private T[] buffer;

    public TinyPool() {
        this(16);
    }

    /** capacity: how many released items fit before the buffer grows. */
    public TinyPool(int capacity) {
        size = Math.max(capacity, 1) - 1;
        buffer = createBuffer(size + 1);
    }

    public synchronized T take() {
        return len == -1 ? createNew() : buffer[len--];
    }

    public synchronized void release(T item) {
        len++;
        if (len > size) {
            size <<= 1;
            T[] grown = createBuffer(size + 1);
            System.arraycopy(buffer, 0, grown, 0, buffer.length);
            buffer = grown;
        }
        buffer[len] = item;
    }

    protected abstract T[] createBuffer(int length);

    protected abstract T createNew();
}
