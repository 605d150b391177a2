/*
 * Adds only constructors to BaseError, defaulting the error code to 0 when none is supplied.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class UpdateNicknameError extends BaseError {
    public UpdateNicknameError() {
        super(0);
    }

    public UpdateNicknameError(int errorCode) {
        super(errorCode);
    }

    /**
     * BaseError is called with the error code first, so the first two parameters trade places.
     */
    public UpdateNicknameError(int commandCode, int errorCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }
}
