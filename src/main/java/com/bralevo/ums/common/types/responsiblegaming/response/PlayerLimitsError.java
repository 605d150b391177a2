/*
 * Player-limits error with no state of its own; the no-argument constructor leaves everything to
 * OGPBaseUmsgwError, and the other forwards a code and message.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Player limits error message
 *
 */
public class PlayerLimitsError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData{

    public PlayerLimitsError() {
    }

    public PlayerLimitsError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
