package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.InvalidationListener;

/**
 * Source of invalidation notifications.
 */
public interface Observable {

    void addListener(InvalidationListener listener);

    void removeListener(InvalidationListener listener);
}
