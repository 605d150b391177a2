/*
 * Result type that declares no fields of its own; any data it has comes from its parent class.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Password policy compliance validation result
 *
 */
public class ValidatePasswordInfo extends AbstractCorrelationIdInfo implements IInfo {
    
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // Fixed text; state held by the parent class is not included in the output.
        return "ValidatePasswordInfo []";
    }
}
