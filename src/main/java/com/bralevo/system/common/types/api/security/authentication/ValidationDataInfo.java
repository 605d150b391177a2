package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Base of login answers that may ask the user to validate the session.
 */
public abstract class ValidationDataInfo extends AbstractCorrelationIdInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // Nests the parent's text, e.g. "ValidationDataInfo [AbstractCorrelationIdInfo
        // [correlationId=abc]]".
        return "ValidationDataInfo [" + super.toString() + "]";
    }
}
