/*
 * Same constructor set as GetBalanceHistoryError: BaseError's argument order is kept, 0 is the
 * default error code, and a code-and-message form exists.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class PlayerLimitsError extends BaseError {

    public PlayerLimitsError() {
        super(0);
    }

    public PlayerLimitsError(int errorCode) {
        super(errorCode);
    }

    public PlayerLimitsError(int errorCode, int commandCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }

    /**
     * Routes the message through BaseError's command-name parameter and fixes the command code at
     * -1.
     */
    public PlayerLimitsError(int errorCode, String errorMessage) {
        super(errorCode, -1, errorMessage);
    }

}
