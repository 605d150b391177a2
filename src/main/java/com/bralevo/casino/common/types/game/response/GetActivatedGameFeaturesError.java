/*
 * Error built on BaseError, not on the casino game error base; it holds just an error code, 0 by
 * default.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class GetActivatedGameFeaturesError extends BaseError {

    public GetActivatedGameFeaturesError() {
        super(0);
    }

    public GetActivatedGameFeaturesError(int errorCode) {
        super(errorCode);
    }

}
