package com.bralevo.utils.collections;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Keys are compared by identity (==), not equals, through IdentityHashMap.
 */
public class IdentityPropertyMap<K, V> extends PropertyMap<K, V> {
	private Map<K, V> map;
	
	public IdentityPropertyMap() {
		map = new IdentityHashMap<K, V>();
	}
	
	@Override
	public Map<K, V> getMap() {
		return map;
	}
	
	/**
	 * The value for the key as the type of defVal; defVal when the map is null or lacks the key.
	 */
	public static <K, V, T extends V> T get(IdentityPropertyMap<K, V> props, K key, T defVal) {
		return (props != null) ? props.get(key, defVal) : defVal;
	}

	/**
	 * Creates the map lazily: a null map with a null value stays null, as setting null only
	 * removes.
	 */
	public static <K, V> IdentityPropertyMap<K, V> set(IdentityPropertyMap<K, V> props, K key, V val) {
		if(props==null) {
			if(val == null)
				return null;		
			props = new IdentityPropertyMap<K, V>();
		}
		props.set(key, val);
		
		return props;
	}
}
