/*
 * FO place-bets error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOPlaceBetsError extends CommonFOBaseError {

    public CommonFOPlaceBetsError() {
        super();
    }

    public CommonFOPlaceBetsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
