package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * ObservableMap over a real map; writes go through put, remove, putAll and clear, which
 * invalidate the listeners when the map changed.
 */
public class ObservableMapWrapper<K, V> extends AbstractMap<K, V> implements ObservableMap<K, V> {

    private final Map<K, V> real;
    private CollectionHelper<Object> helper;

    public ObservableMapWrapper(Map<K, V> real) {
        this.real = real;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return Collections.unmodifiableSet(real.entrySet());
    }

    @Override
    public int size() {
        return real.size();
    }

    @Override
    public boolean containsKey(Object key) {
        return real.containsKey(key);
    }

    @Override
    public V get(Object key) {
        return real.get(key);
    }

    @Override
    public V put(K key, V value) {
        boolean had = real.containsKey(key);
        V old = real.put(key, value);
        if (!had || (old == null ? value != null : !old.equals(value))) {
            invalidate();
        }
        return old;
    }

    @Override
    public V remove(Object key) {
        boolean had = real.containsKey(key);
        V old = real.remove(key);
        if (had) {
            invalidate();
        }
        return old;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        if (!m.isEmpty()) {
            real.putAll(m);
            invalidate();
        }
    }

    @Override
    public void clear() {
        if (!real.isEmpty()) {
            real.clear();
            invalidate();
        }
    }

    @Override
    public void addListener(InvalidationListener listener) {
        helper = CollectionHelper.addListener(helper, listener);
    }

    @Override
    public void removeListener(InvalidationListener listener) {
        helper = CollectionHelper.removeListener(helper, listener);
    }

    protected void invalidate() {
        CollectionHelper.invalidate(helper, this);
    }
}
