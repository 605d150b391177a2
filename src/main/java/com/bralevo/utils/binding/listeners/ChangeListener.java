package com.bralevo.utils.binding.listeners;

import com.bralevo.utils.binding.ObservableValue;

/**
 * Told the old and the new value when an observable value changes.
 */
public interface ChangeListener<T> {

    void changed(ObservableValue<? extends T> observable, T oldValue, T newValue);
}
