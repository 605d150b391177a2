/*
 * BaseError subtype whose constructors keep BaseError's own argument order, error code first, plus
 * a shortcut that takes only a code and a message.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class GetBalanceHistoryError extends BaseError {

    public GetBalanceHistoryError() {
        super(0);
    }

    public GetBalanceHistoryError(int errorCode) {
        super(errorCode);
    }

    public GetBalanceHistoryError(int errorCode, int commandCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }

    /**
     * The message fills the slot the three-argument form uses for the command name, and -1 goes
     * into the command code slot.
     */
    public GetBalanceHistoryError(int errorCode, String errorMessage) {
        super(errorCode, -1, errorMessage);
    }
}
