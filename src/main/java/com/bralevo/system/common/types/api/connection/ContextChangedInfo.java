package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IInfo;

/**
 * The context of the connection has changed.
 */
public class ContextChangedInfo implements IInfo {

    /**
     * This type has no fields; the type alone is the content.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "ContextChangedInfo []";
    }
}
