package com.bralevo.unified.commons.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maintains the ordering of a JSON object even if it was parsed as a LinkedHashMap.
 */
public class OrderedJSONObject<T> extends LinkedHashMap<String, T> {

    protected List<String> order;

    /**
     * Entry returned by entrySet when a custom order is set. It is a snapshot: setValue changes
     * only this Node, not the map.
     */
    private class Node implements Map.Entry<String, T> {

        private String key;
        private T value;

        public Node(String key, T value) {
            super();
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public T getValue() {
            return value;
        }

        public T setValue(T value) {
            this.value = value;
            return value;
        }
    }

    /**
     * Default constructor. Construct an empty {@link OrderedJSONObject}.
     */
    public OrderedJSONObject() {
        super();
    }

    /**
     * Construct a new {@link OrderedJSONObject} with a prototype
     */
    public OrderedJSONObject(OrderedJSONObject<T> prototype) {
        super();
        putAll(new LinkedHashMap<>(prototype));
        // Throws if the prototype has no order list, because ArrayList cannot copy from null.
        order = new ArrayList<>(prototype.order);
    }

    /**
     * Construct a new {@link OrderedJSONObject} with a list of values. The order of values is same as the order in the
     * list.
     */
    public OrderedJSONObject(List<T> orderedContent) {
        // Uses each list index as the key, so a list [a, b] becomes keys "0" and "1" kept in that
        // order. A null list leaves order null and the map empty.
        super();
        if (orderedContent != null) {
            order = new ArrayList<>(orderedContent.size());
            for (int i = 0; i < orderedContent.size(); i++) {
                order.add(i + "");
                put(i + "", orderedContent.get(i));
            }
        }
    }

    /**
     * Set a custom order in which the values have been inserted for sorting using a List of keys.
     */
    public void setOrder(List<String> keysOrder) {
        // Stores the caller's list itself, not a copy, so later changes to that list change the
        // iteration order too.
        order = keysOrder;
    }

    /**
     * Return a list of values sorted by insertion order.
     */
    public List<T> getOrderedContent() {
        // With order set, keys listed in order but missing from the map add null, and map keys not
        // listed are left out.
        List<T> orderedContent;
        if (order != null) {
            orderedContent = new ArrayList<>(this.size());
            for (String key : order) {
                orderedContent.add(get(key));
            }
        }
        else {
            orderedContent = new ArrayList<>(this.values());
        }
        return orderedContent;
    }

    /**
     * Return the elements of the map, the order is insertion order.
     */
    @Override
    public Set<Map.Entry<String, T>> entrySet() {
        // Builds a new set on every call when order is set, so removing entries through this set
        // does not touch the map.
        Set<Map.Entry<String, T>> entrySet;

        if (order != null) {
            entrySet = new LinkedHashSet<>();
            for (String entry : order) {
                entrySet.add(new Node(entry, get(entry)));
            }
        }
        else {
            entrySet = super.entrySet();
        }

        return entrySet;
    }

    /**
     * Insert an element to a certain position giving its key.
     */
    public void putOrdered(String key, T value, int position) {
        // Requires order to be non-null, as putOrdered fails otherwise. Putting a key that already
        // exists adds it to order a second time.
        put(key, value);
        order.add(position, key);
    }

    /**
     * Insert an element to the end giving its key.
     */
    public void putOrdered(String key, T value) {
        put(key, value);
        order.add(key);
    }
}
