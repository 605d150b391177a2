/*
 * FO odds-loading error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOLoadOddsError extends CommonFOBaseError {

    public CommonFOLoadOddsError() {
        super();
    }

    public CommonFOLoadOddsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
