package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;

import java.util.Iterator;

/**
 * Map of named nodes; iterating it yields the field nodes.
 */
public interface JMObject<T extends JMNode> extends JMNode, Iterable<T> {

    /**
     * Returns JMObject rather than JMNode, so a copy can be used as an object without a cast.
     */
    @Override
    JMObject<T> copy();

    /**
     * In JMBasicObject, objects under the same field are merged recursively and every other field
     * of the argument replaces the one here.
     */
    void mergeWith(JMObject<T> object);

    boolean contains(String field);

    <E extends T> E get(String field);

    <E extends T> E get(String field, E defVal);

    Iterable<String> fields();

    Iterator<String> fieldsIterator();

    void put(String field, T node);

    void put(String field, String data);

    void put(String field, Boolean data);

    void put(String field, Number data);

    void remove(String field);

    void clear();

    /**
     * In JMBasicObject, a missing field and a field holding null both answer false here.
     */
    boolean isValue(String field);

    boolean isArray(String field);

    boolean isObject(String field);

    JMValue getValue(String field, JMValue defVal);

    /**
     * JMBasicObject passes JMNull.NULL as the default.
     */
    JMValue getValue(String field);

    String getString(String field, String def);

    Boolean getBoolean(String field, Boolean def);

    Integer getInt(String field, Integer def);

    Long getLong(String field, Long def);

    Float getFloat(String field, Float def);

    Double getDouble(String field, Double def);

    String getString(String field);

    Boolean getBoolean(String field);

    Integer getInt(String field);

    Long getLong(String field);

    Float getFloat(String field);

    Double getDouble(String field);

    int size();

    boolean isEmpty();
}
