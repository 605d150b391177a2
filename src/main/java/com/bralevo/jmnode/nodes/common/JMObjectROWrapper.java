/*
 * Gives a read-only view of another object. Field lookup, type checks, field iteration, size,
 * equality, hashing and text forward to the wrapped object, and the four mutators throw
 * UnsupportedOperationException. The inherited put helpers end in put(field, T), so they throw
 * too. The inherited fields() and get(field, defVal) reach the wrapped object through
 * fieldsIterator() and get(field). The no-argument constructor leaves the target null, so wrap
 * must run first.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.Iterator;

/**
 * Wrapper class for wrapping JMObject instances as unmodifiable (read only) objects.
 * <p/>
 * In case of trying to get nodes, object returns same node instances as for wrapped object.
 * In case of trying to modify the object, method throws UnsupportedOperationException.
 */
public class JMObjectROWrapper<T extends JMNode> extends JMAbstractObject<T> {

    /**
     * Target of every forwarded call. JMObjectWrapper uses it to forward writes, and wrap may
     * replace it.
     */
    protected JMObject<T> real;

    public JMObjectROWrapper() { /* Empty */}

    public JMObjectROWrapper(JMObject<T> real) {
        wrap(real);
    }

    public void wrap(JMObject<T> real) {
        this.real = real;
    }

    @Override
    public boolean isValue(String field) {
        return real.isValue(field);
    }

    @Override
    public boolean isArray(String field) {
        return real.isArray(field);
    }

    @Override
    public boolean isObject(String field) {
        return real.isObject(field);
    }

    @Override
    public JMObjectROWrapper<T> copy() {
        // The copy is another read-only wrapper around real.copy(); JMObjectWrapper overrides this
        // to keep its own type.
        return new JMObjectROWrapper<T>(real.copy());
    }

    @Override
    public JMValue getValue(String field, JMValue defVal) {
        return real.getValue(field, defVal);
    }

    @Override
    public JMValue getValue(String field) {
        return real.getValue(field);
    }

    @Override
    public Iterator<String> fieldsIterator() {
        // Backs the inherited fields() iterable, so iterating fields walks the wrapped object's
        // current fields.
        return real.fieldsIterator();
    }

    @Override
    public boolean contains(String field) {
        return real.contains(field);
    }

    @Override
    public <E extends T> E get(String key) {
        return real.get(key);
    }

    @Override
    public void mergeWith(JMObject<T> object) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void remove(String field) {
        throw new UnsupportedOperationException("Try to modify unmodifiable instance");
    }

    @Override
    public void put(String field, T node) {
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
            // The getClass comparison means this wrapper equals neither the wrapped object nor a
            // JMObjectWrapper around the same object.
            if (o == null || getClass() != o.getClass()) {
                same = false;
            } else {
                JMObjectROWrapper that = (JMObjectROWrapper) o;
                if (real != null ? !real.equals(that.real) : that.real != null) same = false;
            }
        }
        return same;
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }

    @Override
    public String toString() {
        return real.toString();
    }

}
