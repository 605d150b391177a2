package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;

import java.util.Collection;

/**
 * Ordered list of nodes.
 */
public interface JMArray<T extends JMNode> extends JMNode, Iterable<T> {

    /**
     * Covariant, so a copied array can be used as a JMArray without a cast.
     */
    @Override
    JMArray<T> copy();

    void mergeWith(JMArray<T> array);

    void add(T node);

    void add(int position, T node);

    void add(String data);

    void add(Boolean data);

    void add(Number data);

    void addAll(T... values);

    void addAll(Collection<T> values);

    void remove(int idx);

    void clear();

    <E extends T> E get(int idx);

    void set(int idx, T element);

    boolean isValue(int idx);

    boolean isArray(int idx);

    boolean isObject(int idx);

    /**
     * Each typed getter also has a form taking a default; the null node returns that default and
     * null from the one-argument forms.
     */
    JMValue getValue(int idx, JMValue defVal);

    JMValue getValue(int idx);

    String getString(int idx, String def);

    Boolean getBoolean(int idx, Boolean def);

    Integer getInt(int idx, Integer def);

    Long getLong(int idx, Long def);

    Float getFloat(int idx, Float def);

    Double getDouble(int idx, Double def);

    String getString(int idx);

    Boolean getBoolean(int idx);

    Integer getInt(int idx);

    Long getLong(int idx);

    Float getFloat(int idx);

    Double getDouble(int idx);

    /**
     * The null node reports 0 here and true for isEmpty.
     */
    int size();

    boolean isEmpty();
}
