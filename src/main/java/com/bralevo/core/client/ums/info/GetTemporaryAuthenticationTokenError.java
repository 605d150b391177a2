package com.bralevo.core.client.ums.info;

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;

/**
 * Error answered to a temporary authentication token request.
 */
public class GetTemporaryAuthenticationTokenError extends OGPBaseUmsError {

    /**
     * Adds nothing to OGPBaseUmsError; the type alone marks which request failed.
     */
    private static final long serialVersionUID = 1L;
}
