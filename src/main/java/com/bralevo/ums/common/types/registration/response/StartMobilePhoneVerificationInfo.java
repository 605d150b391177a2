/*
 * Success response with no fields of its own; it declares only a serial version UID.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Successful response to a start mobile phone verification request
 */
public class StartMobilePhoneVerificationInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // Returns fixed text, so nothing held by the parent class appears in it.
        return "StartMobilePhoneVerificaionInfo []";
    }
}
