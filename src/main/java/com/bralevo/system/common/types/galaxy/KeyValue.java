package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IData;

/**
 * A named string value.
 */
public class KeyValue implements IData {

    /**
     * A separate type from StringKeyValuePair with the same fields; the two cannot be used in
     * place of each other.
     */
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    /**
     * Leaves key and value null; there are no setters to fill them afterwards.
     */
    public KeyValue() {
    }

    public KeyValue(String key, String value) {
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
     * equals and hashCode are not overridden, so two entries with the same key and value are not
     * equal.
     */
    @Override
    public String toString() {
        return "KeyValue [key=" + key + ", value=" + value + "]";
    }
}
