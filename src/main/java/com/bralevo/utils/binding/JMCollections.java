package com.bralevo.utils.binding;

import com.bralevo.utils.binding.collections.ObservableList;
import com.bralevo.utils.binding.collections.ObservableListWrapper;
import com.bralevo.utils.binding.collections.ObservableMap;
import com.bralevo.utils.binding.collections.ObservableMapWrapper;
import com.bralevo.utils.binding.collections.ObservableSet;
import com.bralevo.utils.binding.collections.ObservableSetWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class-factory containing static methods for creating observable collection wrappers
 */
public class JMCollections {

    /**
     * Decorates the specified list with observable wrapper.
     *
     * @param list the list to be decorated.
     * @param <T> the type of the list elements.
     *
     * @return an observable list.
     */
    static public <T> ObservableList<T> observableList(List<T> list) {
        // The given list is wrapped, not copied, so changes made through the original reference
        // bypass the wrapper and fire no notifications.
        return new ObservableListWrapper<>(list);
    }

    /**
     * Creates observable list wrapper around the instance of ArrayList.
     *
     * @param <T> the type of the list elements.
     *
     * @see ArrayList
     *
     * @return observable list.
     */
    static public <T> ObservableList<T> observableArrayList() {
        // The backing ArrayList is created here and reachable only through the wrapper, so every
        // change to it goes through the notifying methods.
        return new ObservableListWrapper<>(new ArrayList<T>());
    }

    /**
     * Creates observable list wrapper around the instance of LinkedList.
     *
     * @param <T> the type of the list elements.
     *
     * @see LinkedList
     *
     * @return observable list.
     */
    static public <T> ObservableList<T> observableLinkedList() {
        // Same as the ArrayList variant, with a LinkedList backing store suited to frequent
        // insertion and removal through an iterator.
        return new ObservableListWrapper<>(new LinkedList<T>());
    }

    /**
     * Decorates the specified set with observable wrapper.
     *
     * @param set the set to be decorated.
     * @param <T> the type of the set elements.
     *
     * @return an observable set
     */
    static public <T> ObservableSet<T> observableSet(Set<T> set) {
        // The given set is wrapped, not copied; direct changes to the original set are not
        // observed.
        return new ObservableSetWrapper<>(set);
    }

    /**
     * Creates observable set wrapper around the instance of HashSet.
     *
     * @param <T> the type of the set elements.
     *
     * @see java.util.HashSet
     *
     * @return an observable set.
     */
    static public <T> ObservableSet<T> observableHashSet() {
        return new ObservableSetWrapper<>(new HashSet<T>());
    }

    /**
     * Decorates the specified map with observable wrapper.
     *
     * @param map the map to be decorated.
     * @param <K> the type of the keys of the map elements.
     * @param <V> the type of the values of the map elements.
     *
     * @return an observable map
     */
    static public <K, V> ObservableMap<K, V> observableMap(Map<K, V> map) {
        // The given map is wrapped, not copied; direct changes to the original map are not
        // observed.
        return new ObservableMapWrapper<>(map);
    }

    /**
     * Creates observable map wrapper around the instance of HashMap.
     *
     * @param <K> the type of the keys of the map elements.
     * @param <V> the type of the values of the map elements.
     *
     * @see java.util.HashMap
     *
     * @return an observable map.
     */
    static public <K, V> ObservableMap<K, V> observableHashMap() {
        return new ObservableMapWrapper<>(new HashMap<K, V>());
    }
}
