package com.pribelix.android.sdk;

import java.util.Set;

/**
 *  Metadata to be delivered through intent extras once a scheduled local notification expires
 */
public interface LocalNotificationMetadataBundle {

    /**
     * @return boolean whether this bundle contains data.
     */
    boolean isEmpty();

    /**
     * Get the value of a given key from the bundle
     * @param key the key to look up
     * @param fallbackValue the value returned if the key is not set
     * @return the value for the key, or fallback if the key is not set
     */
    String getString(String key, String fallbackValue);

    /**
     * Insert a value to the map, overriding the existing value for the given key.
     * @param key the key to set
     * @param value the value to store
     */
    void putString(String key, String value);

    /**
     * Remove a mapping from the bundle
     * @param key the key whose mapping to remove
     */
    void remove(String key);

    /**
     * Clears all the data in the bundle
     */
    void clearAll();

    /**
     * Checks whether the given key is in the bundle
     * @param key the key to check
     *
     * @return true if the key is in the bundle, otherwise false
     */
    boolean containsKey(String key);

    /**
     * Returns the keys currently present in the bundle.
     */
    Set<String> keys();
}
