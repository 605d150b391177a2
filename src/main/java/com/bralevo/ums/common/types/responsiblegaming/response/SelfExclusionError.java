/*
 * Self-exclusion error in which OGPBaseUmsgwError holds the code and message that the two-argument
 * constructor passes up.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SelfExclusionError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData {

    public SelfExclusionError() {
    }

    public SelfExclusionError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
