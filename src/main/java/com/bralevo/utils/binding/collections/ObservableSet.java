package com.bralevo.utils.binding.collections;

import com.bralevo.utils.binding.Observable;

import java.util.Set;

/**
 * Set that tells its listeners about every change.
 */
public interface ObservableSet<E> extends Set<E>, Observable {

    void addListener(SetChangeListener<? super E> listener);

    void removeListener(SetChangeListener<? super E> listener);
}
