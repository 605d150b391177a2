package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.common.JMAbstractArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JMArray kept in a list.
 */
public class JMBasicArray<T extends JMNode> extends JMAbstractArray<T> {

    private final List<T> list = new ArrayList<T>();

    public JMBasicArray() {
    }

    public JMBasicArray(T... values) {
        addAll(values);
    }

    @Override
    public JMBasicArray<T> copy() {
        // Deep copy. Null items stay null in place, so indexes and size match the source.
        JMBasicArray<T> res = new JMBasicArray<T>();
        for (T node : list) {
            res.add(node == null ? null : (T) node.copy());
        }
        return res;
    }

    /**
     * Appends copies of the given array's items.
     */
    @Override
    public void mergeWith(JMArray<T> array) {
        for (T node : array) {
            // Items are copied, not shared. Null items are kept as null, so the appended count
            // equals the source size.
            add(node == null ? null : (T) node.copy());
        }
    }

    @Override
    public void add(T node) {
        list.add(node);
    }

    @Override
    public void add(int position, T node) {
        // position must be within 0..size(), as for ArrayList.add, or IndexOutOfBoundsException is
        // thrown.
        list.add(position, node);
    }

    @Override
    public void remove(int idx) {
        // An int argument picks List.remove(int), so this removes by index, not by element.
        list.remove(idx);
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public <E extends T> E get(int idx) {
        // Unchecked cast: a wrong E fails with ClassCastException where the caller assigns the
        // result, not here.
        return (E) list.get(idx);
    }

    @Override
    public void set(int idx, T element) {
        list.set(idx, element);
    }

    /**
     * An out-of-range index gives null here, so the isX and getValue methods answer false or the
     * default instead of throwing like get.
     */
    private T at(int idx) {
        return idx >= 0 && idx < list.size() ? list.get(idx) : null;
    }

    @Override
    public boolean isValue(int idx) {
        return JMHelper.isValue(at(idx));
    }

    @Override
    public boolean isArray(int idx) {
        return JMHelper.isArray(at(idx));
    }

    @Override
    public boolean isObject(int idx) {
        return JMHelper.isObject(at(idx));
    }

    @Override
    public JMValue getValue(int idx, JMValue defVal) {
        return JMHelper.asValue(at(idx), defVal);
    }

    @Override
    public JMValue getValue(int idx) {
        return getValue(idx, JMNull.NULL);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }

    @Override
    public boolean equals(Object o) {
        // Only an array of exactly the same class can be equal, so a JMNumberArray never equals a
        // JMBasicArray with the same items. Items compare in order.
        return o == this || (o != null && o.getClass() == getClass() && ((JMBasicArray) o).list.equals(list));
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return new JSONFormatter().format(this);
    }
}
