// Stand-in for playn.core.TinyStack of the project's PlayN fork (not in any released playn-core).
package playn.core;

/**
 * Small array-backed stack that grows as needed.
 */
public abstract class TinyStack<T> {

    private T[] buffer = createBuffer(16);
    private int size;

    public void push(T item) {
        if (size == buffer.length) {
            T[] grown = createBuffer(buffer.length * 2);
            System.arraycopy(buffer, 0, grown, 0, size);
            buffer = grown;
        }
        buffer[size++] = item;
    }

    /** Removes and returns the top item, or null when the stack is empty. */
    public T pop() {
        if (size == 0) {
            return null;
        }
        T item = buffer[--size];
        buffer[size] = null;
        return item;
    }

    /** Top item, left on the stack; null when the stack is empty. */
    public T first() {
        return size == 0 ? null : buffer[size - 1];
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** Empties the stack without clearing the slots. */
    public void clearFast() {
        size = 0;
    }

    protected abstract T[] createBuffer(int length);
}
