/*
 * Error type for self-exclusion lookups that adds nothing to OGPBaseUmsgwError; the two-argument
 * constructor passes the code and message straight to it.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetSelfExclusionError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData {

    public GetSelfExclusionError() {
    }

    public GetSelfExclusionError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
