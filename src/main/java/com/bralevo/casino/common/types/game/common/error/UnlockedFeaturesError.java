/*
 * Thin BaseError subtype: the no-argument constructor yields error code 0, and the others forward
 * their values.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class UnlockedFeaturesError extends BaseError {

    public UnlockedFeaturesError() {
        super(0);
    }

    public UnlockedFeaturesError(int errorCode) {
        super(errorCode);
    }

    /**
     * Mind the order: the command code is the first parameter here but the second argument to
     * BaseError.
     */
    public UnlockedFeaturesError(int commandCode, int errorCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }

}
