/*
 * Forwards every array operation, reads and writes alike, to a wrapped array. Changes made through
 * the wrapper land in the wrapped instance and are seen by anyone else holding it. The inherited
 * convenience adders reach the wrapped array through add(T). The no-argument constructor leaves
 * the target null, so wrap must be called first.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.Iterator;

/**
 * Wrapper class delegating all read and write operations to a wrapped JMArray instance.
 */
public class JMArrayWrapper<T extends JMNode> extends JMAbstractArray<T> {

    /**
     * Target of all forwarded calls. wrap replaces it, so calls made before and after a wrap act
     * on different arrays.
     */
    protected JMArray<T> real;

    public JMArrayWrapper() { /* Empty */ }

    public JMArrayWrapper(JMArray<T> real) {
        wrap(real);
    }

    public void wrap(JMArray<T> real) {
        this.real = real;
    }

    @Override
    public JMArray<T> copy() {
        // The result wraps real.copy(), so writes to the copy go to that copy, not to this
        // wrapper's target.
        return new JMArrayWrapper<T>(real.copy());
    }

    @Override
    public void mergeWith(JMArray<T> array) {
        real.mergeWith(array);
    }

    @Override
    public void add(T node) {
        real.add(node);
    }

    @Override
    public void add(int position, T node) {
        real.add(position, node);
    }

    @Override
    public void remove(int idx) {
        real.remove(idx);
    }

    @Override
    public void clear() {
        real.clear();
    }

    @Override
    public <E extends T> E get(int idx) {
        return real.get(idx);
    }

    @Override
    public void set(int idx, T element) {
        real.set(idx, element);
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
    public JMValue getValue(int idx, JMValue defVal) {
        return real.getValue(idx, defVal);
    }

    @Override
    public JMValue getValue(int idx) {
        return real.getValue(idx);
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
    public String toString() {
        return real.toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean same = true;
        if (this != o) {
            // Because of getClass, a wrapper never equals the array it wraps or a read-only
            // wrapper around the same array, even though hashCode returns the wrapped array's
            // hash.
            if (o == null || getClass() != o.getClass()) {
                same = false;
            } else {
                JMArrayWrapper that = (JMArrayWrapper) o;
                if (real != null ? !real.equals(that.real) : that.real != null) same = false;
            }
        }
        return same;
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
