package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * A dynamic balance of the user has changed.
 */
public class DynamicBalanceChangeInfo implements IInfo {

    /**
     * This type has no fields; the type alone is the content.
     */
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "DynamicBalanceChangeInfo []";
    }
}
