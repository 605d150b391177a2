package com.bralevo.utils.binding.collections;

/**
 * Told about each change of an observable collection.
 */
public interface GenericChangeListener<T> {

    void onChanged(T change);
}
