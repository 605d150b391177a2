package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableValue;

/**
 * Writable property that can follow another value (bind) or share one with another property
 * (bindBidirectional).
 */
public interface Property<T> extends ReadOnlyProperty<T> {

    void setValue(T value);

    void bind(ObservableValue<? extends T> observable);

    void unbind();

    boolean isBound();

    void bindBidirectional(Property<T> other);

    void unbindBidirectional(Property<T> other);
}
