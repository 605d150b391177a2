// Stand-in for Realm's RealmChangeListener: told when the results it watches have changed.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
