/*
 * Supplies shared behaviour for object nodes over a few abstract operations. Put helpers wrap
 * plain Java values in text, boolean or number nodes and pass them to put(field, T). Typed getters
 * read getValue(field) and let the value's asX method apply the default. fields() exposes
 * fieldsIterator() as an Iterable. Subclasses provide storage, lookup, size, equality and text
 * form.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMText;

import java.util.Iterator;

/**
 * This abstract class can be used as a base class for custom JMObject implementations
 */
public abstract class JMAbstractObject<T extends JMNode> implements JMObject<T> {

    /**
     * Adapter built on first use by fields() and then cached. It is transient, so it is not
     * serialized, and it starts null again after deserialization and is rebuilt lazily.
     */
    private transient Iterable<String> fieldsIterable;

    @Override
    public <E extends T> E get(String field, E defVal) {
        E res = get(field);
        // Any null coming from get(field), however it arises, is replaced by defVal.
        return res != null ? res : defVal;
    }

    @Override
    public Type nodeType() {
        return Type.OBJECT;
    }

    @Override
    public Iterable<String> fields() {
        if (fieldsIterable == null) {
            fieldsIterable = new Iterable<String>() {
                @Override
                public Iterator<String> iterator() {
                    // Each iteration asks fieldsIterator() afresh, so the cached Iterable reflects
                    // fields added or removed since it was created.
                    return fieldsIterator();
                }
            };
        }
        return fieldsIterable;
    }

    @Deprecated
    public Iterable<String> keys() {
        // Returns the same cached Iterable as fields().
        return fields();
    }

    @Override
    public void put(String field, String data) {
        put(field, (T) JMText.valueOf(data));
    }

    @Override
    public void put(String field, Boolean data) {
        // A null Boolean throws NullPointerException on booleanValue().
        put(field, (T) JMBool.valueOf(data.booleanValue()));
    }

    @Override
    public void put(String field, Number data) {
        put(field, (T) JMNumber.valueOf(data));
    }

    @Override
    public String getString(String field, String def) {
        return getValue(field).asText(def);
    }

    @Override
    public Boolean getBoolean(String field, Boolean def) {
        return getValue(field).asBoolean(def);
    }

    @Override
    public Integer getInt(String field, Integer def) {
        return getValue(field).asInt(def);
    }

    @Override
    public Long getLong(String field, Long def) {
        return getValue(field).asLong(def);
    }

    @Override
    public Float getFloat(String field, Float def) {
        return getValue(field).asFloat(def);
    }

    @Override
    public Double getDouble(String field, Double def) {
        return getValue(field).asDouble(def);
    }

    @Override
    public String getString(String field) {
        // The one-argument getters pass null as the default, so a field whose value cannot be
        // converted gives null.
        return getString(field, null);
    }

    @Override
    public Boolean getBoolean(String field) {
        return getBoolean(field, null);
    }

    @Override
    public Integer getInt(String field) {
        return getInt(field, null);
    }

    @Override
    public Long getLong(String field) {
        return getLong(field, null);
    }

    @Override
    public Float getFloat(String field) {
        return getFloat(field, null);
    }

    @Override
    public Double getDouble(String field) {
        return getDouble(field, null);
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();

}
