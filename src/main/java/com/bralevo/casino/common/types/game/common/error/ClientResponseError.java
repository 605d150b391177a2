/*
 * Subclass of BaseError with no fields; its three constructors forward to BaseError, and the error
 * code defaults to 0 when none is given.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class ClientResponseError extends BaseError {

    public ClientResponseError() {
        super(0);
    }

    public ClientResponseError(int errorCode) {
        super(errorCode);
    }

    /**
     * Arguments are reordered here, so callers pass the command code before the error code.
     */
    public ClientResponseError(int commandCode, int errorCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }
}
