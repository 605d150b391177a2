package com.bralevo.utils.binding.listeners;

import com.bralevo.utils.binding.Observable;

/**
 * Told when an observable has changed.
 */
public interface InvalidationListener<T extends Observable> {

    void invalidated(T observable);
}
