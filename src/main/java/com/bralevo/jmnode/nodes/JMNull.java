package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;

import java.util.Collection;
import java.util.Iterator;

/**
 * The null node. It is an empty value, array and object at once: reads return the defaults,
 * writes throw UnsupportedOperationException.
 */
public final class JMNull implements JMValue, JMArray<JMNode>, JMObject<JMNode> {

    /**
     * The only instance, since the constructor is private; test with isNull() or compare with
     * NULL.
     */
    public static final JMNull NULL = new JMNull();

    private JMNull() {
    }

    /**
     * Returns a fresh exception for each call; callers throw it, so every write fails the same
     * way.
     */
    private static UnsupportedOperationException readOnly() {
        return new UnsupportedOperationException("Try to modify null node");
    }

    /**
     * Reports NULL both as a node type and, below, as a value type, since it stands in for a value
     * too.
     */
    @Override
    public JMNode.Type nodeType() {
        return JMNode.Type.NULL;
    }

    @Override
    public JMValue.Type valueType() {
        return JMValue.Type.NULL;
    }

    @Override
    public boolean isNull() {
        return true;
    }

    /**
     * Returning itself keeps the single instance; no copy of the null node is ever made.
     */
    @Override
    public JMNull copy() {
        return this;
    }

    // value

    @Override
    public Boolean asBoolean(Boolean defVal) {
        // The reads that take a default return it unchanged, and it may itself be null.
        return defVal;
    }

    @Override
    public Short asShort(Short defVal) {
        return defVal;
    }

    @Override
    public Integer asInt(Integer defVal) {
        return defVal;
    }

    @Override
    public Float asFloat(Float defVal) {
        return defVal;
    }

    @Override
    public Double asDouble(Double defVal) {
        return defVal;
    }

    @Override
    public Long asLong(Long defVal) {
        return defVal;
    }

    @Override
    public String asText(String defVal) {
        return defVal;
    }

    @Override
    public Boolean asBoolean() {
        // The reads without a default return null, so unboxing one to a primitive throws
        // NullPointerException.
        return null;
    }

    @Override
    public Short asShort() {
        return null;
    }

    @Override
    public Integer asInt() {
        return null;
    }

    @Override
    public Float asFloat() {
        return null;
    }

    @Override
    public Double asDouble() {
        return null;
    }

    @Override
    public Long asLong() {
        return null;
    }

    @Override
    public String asText() {
        return null;
    }

    @Override
    public void set(JMValue val) {
        // Every write throws, so code holding a node that may be NULL must check isNull() before
        // changing it.
        throw readOnly();
    }

    @Override
    public void set(String val) {
        throw readOnly();
    }

    @Override
    public void set(Number val) {
        throw readOnly();
    }

    @Override
    public void set(Boolean val) {
        throw readOnly();
    }

    @Override
    public int compareTo(JMValue o) {
        // null sorts before every other value
        return JMHelper.isNull(o) ? 0 : -1;
    }

    // array

    @Override
    public void mergeWith(JMArray<JMNode> array) {
        throw readOnly();
    }

    @Override
    public void add(JMNode node) {
        throw readOnly();
    }

    @Override
    public void add(int position, JMNode node) {
        throw readOnly();
    }

    @Override
    public void add(String data) {
        throw readOnly();
    }

    @Override
    public void add(Boolean data) {
        throw readOnly();
    }

    @Override
    public void add(Number data) {
        throw readOnly();
    }

    @Override
    public void addAll(JMNode... values) {
        throw readOnly();
    }

    @Override
    public void addAll(Collection<JMNode> values) {
        throw readOnly();
    }

    @Override
    public void remove(int idx) {
        throw readOnly();
    }

    @Override
    public <E extends JMNode> E get(int idx) {
        // Any index, negative or large, reads as absent: get returns null and no
        // IndexOutOfBoundsException is thrown.
        return null;
    }

    @Override
    public void set(int idx, JMNode element) {
        throw readOnly();
    }

    @Override
    public boolean isValue(int idx) {
        // Every index and every field tests false for value, array and object.
        return false;
    }

    @Override
    public boolean isArray(int idx) {
        return false;
    }

    @Override
    public boolean isObject(int idx) {
        return false;
    }

    @Override
    public JMValue getValue(int idx, JMValue defVal) {
        // Any index gives back the caller's default.
        return defVal;
    }

    @Override
    public JMValue getValue(int idx) {
        // Without a default, this returns the null node itself rather than Java null, so
        // getValue(0).asText() gives null instead of throwing.
        return this;
    }

    @Override
    public String getString(int idx, String def) {
        // Typed getters with a default return it for any index.
        return def;
    }

    @Override
    public Boolean getBoolean(int idx, Boolean def) {
        return def;
    }

    @Override
    public Integer getInt(int idx, Integer def) {
        return def;
    }

    @Override
    public Long getLong(int idx, Long def) {
        return def;
    }

    @Override
    public Float getFloat(int idx, Float def) {
        return def;
    }

    @Override
    public Double getDouble(int idx, Double def) {
        return def;
    }

    @Override
    public String getString(int idx) {
        // Typed getters without a default return null for any index.
        return null;
    }

    @Override
    public Boolean getBoolean(int idx) {
        return null;
    }

    @Override
    public Integer getInt(int idx) {
        return null;
    }

    @Override
    public Long getLong(int idx) {
        return null;
    }

    @Override
    public Float getFloat(int idx) {
        return null;
    }

    @Override
    public Double getDouble(int idx) {
        return null;
    }

    // object

    @Override
    public void mergeWith(JMObject<JMNode> object) {
        throw readOnly();
    }

    @Override
    public boolean contains(String field) {
        // Reports no field, whatever the name.
        return false;
    }

    @Override
    public <E extends JMNode> E get(String field) {
        // Gives Java null, unlike getValue(field), which gives this node.
        return null;
    }

    @Override
    public <E extends JMNode> E get(String field, E defVal) {
        return defVal;
    }

    @Override
    public Iterable<String> fields() {
        // An empty field list, so loops over fields() run zero times.
        return JMHelper.noStringsIterable();
    }

    @Override
    public Iterator<String> fieldsIterator() {
        return JMHelper.noStringsIterator();
    }

    @Override
    public void put(String field, JMNode node) {
        throw readOnly();
    }

    @Override
    public void put(String field, String data) {
        throw readOnly();
    }

    @Override
    public void put(String field, Boolean data) {
        throw readOnly();
    }

    @Override
    public void put(String field, Number data) {
        throw readOnly();
    }

    @Override
    public void remove(String field) {
        throw readOnly();
    }

    @Override
    public void clear() {
        // Throws too, even though the node is already empty.
        throw readOnly();
    }

    @Override
    public boolean isValue(String field) {
        return false;
    }

    @Override
    public boolean isArray(String field) {
        return false;
    }

    @Override
    public boolean isObject(String field) {
        return false;
    }

    @Override
    public JMValue getValue(String field, JMValue defVal) {
        return defVal;
    }

    @Override
    public JMValue getValue(String field) {
        // Returns the null node itself rather than Java null, so chained reads can go on.
        return this;
    }

    @Override
    public String getString(String field, String def) {
        return def;
    }

    @Override
    public Boolean getBoolean(String field, Boolean def) {
        return def;
    }

    @Override
    public Integer getInt(String field, Integer def) {
        return def;
    }

    @Override
    public Long getLong(String field, Long def) {
        return def;
    }

    @Override
    public Float getFloat(String field, Float def) {
        return def;
    }

    @Override
    public Double getDouble(String field, Double def) {
        return def;
    }

    @Override
    public String getString(String field) {
        return null;
    }

    @Override
    public Boolean getBoolean(String field) {
        return null;
    }

    @Override
    public Integer getInt(String field) {
        return null;
    }

    @Override
    public Long getLong(String field) {
        return null;
    }

    @Override
    public Float getFloat(String field) {
        return null;
    }

    @Override
    public Double getDouble(String field) {
        return null;
    }

    // common

    @Override
    public int size() {
        // Size 0 and empty both as an array and as an object.
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Iterator<JMNode> iterator() {
        // Iterating gives no elements.
        return JMHelper.noNodesIterator();
    }

    @Override
    public String toString() {
        // Prints as the JSON literal null.
        return "null";
    }
}
