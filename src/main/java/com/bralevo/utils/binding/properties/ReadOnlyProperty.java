package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableValue;

/**
 * Observable value that knows its owner (bean) and its name.
 */
public interface ReadOnlyProperty<T> extends ObservableValue<T> {

    Object getBean();

    String getName();
}
