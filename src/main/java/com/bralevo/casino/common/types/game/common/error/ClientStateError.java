/*
 * BaseError subtype with no fields; the empty constructor produces error code 0.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class ClientStateError extends BaseError {

    public ClientStateError() {
        super(0);
    }

    public ClientStateError(int errorCode) {
        super(errorCode);
    }

    /**
     * Swaps the first two arguments when calling BaseError, which takes the error code first.
     */
    public ClientStateError(int commandCode, int errorCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }

}
