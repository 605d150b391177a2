/*
 * FO settle-bets error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOSettleBetsError extends CommonFOBaseError {

    public CommonFOSettleBetsError() {
        super();
    }

    public CommonFOSettleBetsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
