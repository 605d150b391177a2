package com.bralevo.core.client.ums.info;

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;

/**
 * Error answered to a bonus confirmation dialog submission.
 */
public class SubmitDialogError extends OGPBaseUmsError {

    /**
     * Adds nothing to OGPBaseUmsError; the type alone marks which request failed.
     */
    private static final long serialVersionUID = 1L;
}
