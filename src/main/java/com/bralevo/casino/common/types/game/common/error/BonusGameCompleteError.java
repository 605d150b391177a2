/*
 * Thin BaseError subtype that only forwards codes to its parent; the no-argument constructor uses
 * error code 0.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class BonusGameCompleteError extends BaseError {

    public BonusGameCompleteError() {
        super(0);
    }

    public BonusGameCompleteError(int errorCode) {
        super(errorCode);
    }

    /**
     * Takes the command code first but hands BaseError the error code first.
     */
    public BonusGameCompleteError(int commandCode, int errorCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }
}
