package com.bralevo.system.common.types.api.security.authentication.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * A named string value.
 */
public class StringKeyValuePair implements IData {

    /**
     * Kept at 1L; change it only when old and new serialized forms can no longer be read by each
     * other.
     */
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    /**
     * Leaves key and value null; there are no setters to fill them afterwards.
     */
    public StringKeyValuePair() {
    }

    public StringKeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * equals and hashCode are not overridden, so two pairs with the same key and value are not
     * equal.
     */
    @Override
    public String toString() {
        return "StringKeyValuePair [key=" + key + ", value=" + value + "]";
    }
}
