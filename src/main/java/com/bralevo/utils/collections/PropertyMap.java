/*
 * Key-value store over the map from getMap: set with null removes the key, and the static helpers
 * treat a null PropertyMap as empty.
 */
package com.bralevo.utils.collections;

import java.util.Map;

public abstract class PropertyMap<K, V> {
	public static <K, V> V get(PropertyMap<K, V> props, K key, V defVal) {
		return (props != null) ? props.get(key, defVal) : defVal;
	}
	
	public static <K, V> boolean contains(PropertyMap<K, V> props, K key) {
		return (props != null) && props.contains(key);
	}
	
	public boolean contains(K key) {
		Map<K, V> map = getMap();
		return (map != null) && map.containsKey(key);
	}
	
	public <T> T get(K key, T defVal) {
		Map<K, V> map = getMap();
		// The cast to T is unchecked, so a value of another type fails only where the caller uses
		// it.
		return (map != null && map.containsKey(key)) ? (T)map.get(key) : defVal;
	}
	
	public V get(K key) {
		return get(key, null);
	}
	
	public void set(K key, V value) {
		Map<K, V> map = getMap();
		
		if(value == null)
			map.remove(key);
		else 
			map.put(key, value);
	}
	
	public void clear() {
		getMap().clear();
	}
	
	/**
	 * Gets actual map object
	 */
	protected abstract Map<K, V> getMap();
}
