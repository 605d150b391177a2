// Stand-in for the support library's SimpleArrayMap (used by Glide): an index-addressable map kept in
// Android's own ArrayMap.
package android.support.v4.util;

public class SimpleArrayMap<K, V> {

    final android.util.ArrayMap<K, V> map;

    public SimpleArrayMap() {
        map = new android.util.ArrayMap<>();
    }

    public SimpleArrayMap(int capacity) {
        map = new android.util.ArrayMap<>(capacity);
    }

    public V get(Object key) {
        return map.get(key);
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> other) {
        for (int i = 0; i < other.size(); i++) {
            put(other.keyAt(i), other.valueAt(i));
        }
    }

    public V remove(Object key) {
        return map.remove(key);
    }

    public K keyAt(int index) {
        return map.keyAt(index);
    }

    public V valueAt(int index) {
        return map.valueAt(index);
    }

    public V setValueAt(int index, V value) {
        return map.setValueAt(index, value);
    }

    public V removeAt(int index) {
        return map.removeAt(index);
    }

    public int size() {
        return map.size();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void clear() {
        map.clear();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleArrayMap ? map.equals(((SimpleArrayMap<?, ?>) o).map) : map.equals(o);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
