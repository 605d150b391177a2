/*
 * Error response for a self-exclusion lookup that adds only a serialVersionUID to
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class UMSGWGetPlayerSelfExclusionError extends OGPBaseUmsgwError {

    private static final long serialVersionUID = 1L;

    /**
     * The empty body still runs the parent's no-argument constructor implicitly.
     */
    public UMSGWGetPlayerSelfExclusionError() {
    
    }

    public UMSGWGetPlayerSelfExclusionError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
