/*
 * Supplies shared behaviour for array nodes on top of a few abstract operations. Convenience
 * adders wrap plain Java values in text, boolean or number nodes and hand them to add(T). Typed
 * getters fetch the element with getValue(idx) and let that value's asX method apply the default.
 * Subclasses provide storage, element access, size, equality and text form. Because every adder
 * ends in add(T), a subclass that rejects add also rejects all of these.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMText;

import java.util.Collection;

/**
 * This abstract class can be used as a base class for custom JMArray implementations
 */
public abstract class JMAbstractArray<T extends JMNode> implements JMArray<T> {

    @Override
    public Type nodeType() {
        return Type.ARRAY;
    }

    @Override
    public void addAll(T... values) {
        // Elements are appended one by one in argument order through add(T), so subclass overrides
        // and their exceptions apply to each element.
        for (T val : values) {
            add(val);
        }
    }

    @Override
    public void addAll(Collection<T> values) {
        for (T val : values) {
            add(val);
        }
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public void add(String data) {
        // The cast to T is unchecked, so the created node is stored whatever T is declared as.
        add((T) JMText.valueOf(data));
    }

    @Override
    public void add(Boolean data) {
        // Unboxing means a null Boolean throws NullPointerException here.
        add((T) JMBool.valueOf(data.booleanValue()));
    }

    @Override
    public void add(Number data) {
        add((T) JMNumber.valueOf(data));
    }

    @Override
    public String getString(int idx, String def) {
        return getValue(idx).asText(def);
    }

    @Override
    public Boolean getBoolean(int idx, Boolean def) {
        return getValue(idx).asBoolean(def);
    }

    @Override
    public Integer getInt(int idx, Integer def) {
        return getValue(idx).asInt(def);
    }

    @Override
    public Long getLong(int idx, Long def) {
        return getValue(idx).asLong(def);
    }

    @Override
    public Float getFloat(int idx, Float def) {
        return getValue(idx).asFloat(def);
    }

    @Override
    public Double getDouble(int idx, Double def) {
        return getValue(idx).asDouble(def);
    }

    @Override
    public String getString(int idx) {
        // The one-argument getters pass null as the default, so a value that cannot be converted
        // yields null.
        return getString(idx, null);
    }

    @Override
    public Boolean getBoolean(int idx) {
        return getBoolean(idx, null);
    }

    @Override
    public Integer getInt(int idx) {
        return getInt(idx, null);
    }

    @Override
    public Long getLong(int idx) {
        return getLong(idx, null);
    }

    @Override
    public Float getFloat(int idx) {
        return getFloat(idx, null);
    }

    @Override
    public Double getDouble(int idx) {
        return getDouble(idx, null);
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();

}
