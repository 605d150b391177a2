package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.Observable;

import java.util.Map;

/**
 * Map that invalidates its listeners on every change.
 */
public interface ObservableMap<K, V> extends Map<K, V>, Observable {
}
