package com.bralevo.ngm.uicore.common;

/**
 * Object that carries a map of properties by key, for data attached by other code.
 */
public interface HasPropertyMap {

    /** Value of the property, or defVal when it is not set. */
    <T> T getProperty(Object key, T defVal);

    /** Value of the property, or null when it is not set. */
    <T> T getProperty(Object key);

    /**
     * Sets the value under key, replacing any earlier one.
     */
    void setProperty(Object key, Object value);

    /**
     * Whether a value is stored under key.
     */
    boolean hasProperty(Object key);
}
