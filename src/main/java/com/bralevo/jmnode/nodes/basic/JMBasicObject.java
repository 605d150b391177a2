package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.formatters.JSONFormatter;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.common.JMAbstractObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JMObject kept in a map that preserves the order in which fields were put.
 */
public class JMBasicObject<T extends JMNode> extends JMAbstractObject<T> {

    /**
     * LinkedHashMap keeps insertion order, and putting an existing field again keeps its old
     * position.
     */
    private final Map<String, T> map = new LinkedHashMap<String, T>();

    public JMBasicObject() {
    }

    public JMBasicObject(String field, T node) {
        put(field, node);
    }

    @Override
    public JMBasicObject<T> copy() {
        JMBasicObject<T> res = new JMBasicObject<T>();
        for (Map.Entry<String, T> e : map.entrySet()) {
            T node = e.getValue();
            // Deep copy. A field holding null keeps its null, so contains() answers as in the
            // source.
            res.put(e.getKey(), node == null ? null : (T) node.copy());
        }
        return res;
    }

    /**
     * Objects found under the same field on both sides are merged recursively; any other field of
     * the given object replaces (a copy of it) the field here.
     */
    @Override
    public void mergeWith(JMObject<T> object) {
        for (String field : object.fields()) {
            T src = object.get(field);
            T dst = map.get(field);
            // dst is changed in place. Example: {a:{x:1}} merged with {a:{y:2}, b:3} gives
            // {a:{x:1,y:2}, b:3}.
            if (JMHelper.isObject(dst) && JMHelper.isObject(src)) {
                ((JMObject<JMNode>) dst).mergeWith((JMObject<JMNode>) src);
            } else {
                // A new field goes to the end, while an existing field keeps its position. A null
                // src still stores the field, so contains() becomes true.
                put(field, src == null ? null : (T) src.copy());
            }
        }
    }

    @Override
    public boolean contains(String field) {
        return map.containsKey(field);
    }

    @Override
    public <E extends T> E get(String field) {
        return (E) map.get(field);
    }

    @Override
    public Iterator<String> fieldsIterator() {
        return map.keySet().iterator();
    }

    @Override
    public void put(String field, T node) {
        // A null node is stored as given: contains() is then true while get() returns null.
        map.put(field, node);
    }

    @Override
    public void remove(String field) {
        // Removing a missing field does nothing.
        map.remove(field);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean isValue(String field) {
        return JMHelper.isValue(map.get(field));
    }

    @Override
    public boolean isArray(String field) {
        return JMHelper.isArray(map.get(field));
    }

    @Override
    public boolean isObject(String field) {
        return JMHelper.isObject(map.get(field));
    }

    @Override
    public JMValue getValue(String field, JMValue defVal) {
        return JMHelper.asValue(map.get(field), defVal);
    }

    @Override
    public JMValue getValue(String field) {
        return getValue(field, JMNull.NULL);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Iterator<T> iterator() {
        return map.values().iterator();
    }

    @Override
    public boolean equals(Object o) {
        // Map equality ignores field order, so {a,b} equals {b,a}. The class must match exactly.
        return o == this || (o != null && o.getClass() == getClass() && ((JMBasicObject) o).map.equals(map));
    }

    @Override
    public int hashCode() {
        // Built on Map.hashCode, so it ignores order just as equals does.
        return map.hashCode();
    }

    @Override
    public String toString() {
        return new JSONFormatter().format(this);
    }
}
