package com.bralevo.utils;

/**
 * Object set up from a configuration node.
 */
public interface Configurable<T> {

    void setup(T config);
}
