/*
 * Settle-bets error type with no own state; its message and name end up in GtsBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonSettleBetsError extends CommonBaseError {

    public CommonSettleBetsError() {
        super();
    }

    public CommonSettleBetsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
