/*
 * BaseError subtype that adds no state of its own and forwards each constructor to BaseError, with
 * 0 as the default error code.
 */
package com.bralevo.casino.common.types.game.common.error;

import com.bralevo.system.common.types.api.error.BaseError;

public class BralevoAnalyticsConfError extends BaseError {

    public BralevoAnalyticsConfError() {
        super(0);
    }

    public BralevoAnalyticsConfError(int errorCode) {
        super(errorCode);
    }

    /**
     * Parameter order is command code, error code, name, but BaseError receives error code,
     * command code, name.
     */
    public BralevoAnalyticsConfError(int commandCode, int errorCode, String commandName) {
        super(errorCode, commandCode, commandName);
    }
}
