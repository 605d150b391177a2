package com.bralevo.utils.collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Key order in listOfKeys: put adds at the tail, get moves to the tail, and eviction takes from
 * the head.
 */
public class LRUMap2<K, V> implements Map<K, V> {
	private static final int DEFAULT_CAPACITY = 32;

	private static final double clearFactor = 0.3; 
	
	private LinkedList<K> listOfKeys = new LinkedList<K>();

	private Map<K, V> backedMap;
	private final int capacity;

	public LRUMap2(int capacity) {
		if(capacity <= 0)
			throw new IllegalArgumentException();
		backedMap = new HashMap<K, V>(capacity);
		this.capacity = capacity;
	}

	/**
	 * Capacity equals the copied map's size, so the next put evicts at once; an empty source gives
	 * capacity 0, and eviction then stops once the key list is empty.
	 */
	public LRUMap2(final Map<K, V> m) {
		backedMap = new HashMap<K, V>();
		backedMap.putAll(m);
		listOfKeys.addAll(backedMap.keySet());
		capacity = backedMap.size();
	}

	public LRUMap2() {
		this(DEFAULT_CAPACITY);
	}
	
	public V put(K key, V value) {
		removeStale();
		// LinkedList.remove is linear, so put costs O(n) in the key count.
		listOfKeys.remove(key);
		listOfKeys.addLast(key);
		return backedMap.put(key, value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		// Checks only the incoming size, not the total, so the map can grow past capacity.
		if(m.size() > capacity)
			throw new IllegalArgumentException();
		removeStale();
		listOfKeys.removeAll(m.keySet());
		listOfKeys.addAll(m.keySet());
		backedMap.putAll(m);
	}

	/**
	 * Runs only at capacity or more and drops 30% rounded down; example: 32 gives 9 removed. For
	 * capacity below 4 the count is raised to 1.
	 */
	private void removeStale() {
		if(backedMap.size() < capacity)
			return;
		int count = Math.max(1, (int) (capacity * clearFactor));
		for(int i = 0; i < count && !listOfKeys.isEmpty(); i++) {
			K removedKey = listOfKeys.removeFirst();
			backedMap.remove(removedKey);
		}
	}

	public V get(Object key) {
		// containsKey is checked first so a missing key does not touch the key list.
		return !backedMap.containsKey(key) ? null : moveAsMostRecentlyUsed(key);
	}

	private V moveAsMostRecentlyUsed(Object key) {
		listOfKeys.remove(key);
		listOfKeys.addLast((K)key);
		return backedMap.get(key);
	}

	@Override
	public int size() {
		return backedMap.size();
	}

	@Override
	public boolean isEmpty() {
		return backedMap.isEmpty();
	}

	@Override
	public boolean containsKey(Object key) {
		return backedMap.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return backedMap.containsValue(value);
	}
	//NOT O(1)
	@Override
	public V remove(Object key) {
		listOfKeys.remove(key);
		return backedMap.remove(key);
	}

	@Override
	public void clear() {
		backedMap.clear();
		listOfKeys.clear();
	}

	@Override
	public Set<K> keySet() {
		throw new UnsupportedOperationException("This map doesn't suppot it");
	}

	@Override
	public Collection<V> values() {
		throw new UnsupportedOperationException("This map doesn't suppot it");
	}

	@Override
	public Set<java.util.Map.Entry<K, V>> entrySet() {
		throw new UnsupportedOperationException("This map doesn't suppot it");
	}

	@Override
	public String toString() {
		return backedMap.toString();
	}

	/**
	 * Timing run for put and get.
	 */
	public static void main(String[] args) {
		Map<String, String> s = new LRUMap2<String, String>(1000);
		long tm = System.currentTimeMillis();
		int n = 1000000;
		
		for(int i =0; i < n; i++) {
			s.put(String.valueOf(i), String.valueOf(i));
		}
		System.out.println(n + " puts " + (System.currentTimeMillis() - tm));

		tm = System.currentTimeMillis();
		for(int i =0; i < n; i++) {
			s.get(String.valueOf(i));
		}
		System.out.println(n + " gets " + (System.currentTimeMillis() - tm));

}
}
