/*
 * BaseError subtype holding no state; an instance built without arguments carries error code 0.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class SupermanRoulettePickBonusError extends BaseError {
    public SupermanRoulettePickBonusError() {
        super(0);
    }

    public SupermanRoulettePickBonusError(int errorCode) {
        super(errorCode);
    }

    /**
     * Callers pass the command code, then the error code; the call to BaseError flips them to
     * error code, then command code.
     */
    public SupermanRoulettePickBonusError(int commandCode, int errorCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }
}
