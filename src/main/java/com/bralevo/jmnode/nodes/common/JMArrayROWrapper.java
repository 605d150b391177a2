/*
 * Gives a read-only view of another array. Reads, size, iteration, equality, hashing and text all
 * forward to the wrapped array, while every mutator throws UnsupportedOperationException. Because
 * the inherited convenience adders and addAll end in add(T), they throw too. The no-argument
 * constructor leaves the target null, so wrap must be called before any forwarding method.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.Iterator;

/**
 * Wrapper class for wrapping JMArray instances as unmodifiable (read only) collections.
 * <p/>
 * In case of trying to get nodes, collection returns same node instances as for wrapped collection.
 * In case of trying to modify the collection, method throws UnsupportedOperationException.
 */
public class JMArrayROWrapper<T extends JMNode> extends JMAbstractArray<T> {

    /**
     * Target of every forwarded call; subclasses can read it directly. wrap may be called again to
     * point the view at another array.
     */
    protected JMArray<T> real;

    public JMArrayROWrapper() { /* Empty */ }

    public JMArrayROWrapper(JMArray<T> real) {
        wrap(real);
    }

    public void wrap(JMArray<T> real) {
        this.real = real;
    }

    @Override
    public boolean isValue(int idx) {
        return real.isValue(idx);
    }

    @Override
    public boolean isArray(int idx) {
        return real.isArray(idx);
    }

    @Override
    public boolean isObject(int idx) {
        return real.isObject(idx);
    }

    @Override
    public JMArrayROWrapper<T> copy() {
        // The copy wraps real.copy() in a new read-only wrapper, so the result is also read-only
        // and does not follow later wrap calls on this instance.
        return new JMArrayROWrapper<T>(real.copy());
    }

    @Override
    public JMValue getValue(int idx, JMValue defVal) {
        return real.getValue(idx, defVal);
    }

    @Override
    public JMValue getValue(int idx) {
        return real.getValue(idx);
    }

    @Override
    public <E extends T> E get(int idx) {
        return real.get(idx);
    }

    @Override
    public void set(int idx, T element) {
        // Every mutator throws before touching real, so the wrapped array is left unchanged.
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void mergeWith(JMArray<T> array) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void remove(int idx) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void add(T node) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void add(int position, T node) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public int size() {
        return real.size();
    }

    @Override
    public Iterator<T> iterator() {
        return real.iterator();
    }

    @Override
    public boolean equals(Object o) {
        boolean same = true;
        if (this != o) {
            // The getClass comparison means a view equals only another JMArrayROWrapper, not the
            // wrapped array itself nor a read-write wrapper of it. Two views are equal when their
            // targets are equal or both are null.
            if (o == null || getClass() != o.getClass()) {
                same = false;
            } else {
                JMArrayROWrapper that = (JMArrayROWrapper) o;
                if (real != null ? !real.equals(that.real) : that.real != null) same = false;
            }
        }
        return same;
    }

    @Override
    public int hashCode() {
        // Hashes as the wrapped array, in line with equals comparing targets.
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
