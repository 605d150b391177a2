package com.bralevo.utils;

/**
 * Creates instances of T.
 */
public interface Factory<T> {

    T createInstance();

    /**
     * Factory that can also create an instance for given parameters.
     */
    interface Parametrized<T, P> extends Factory<T> {
        T createInstance(P params);
    }
}
