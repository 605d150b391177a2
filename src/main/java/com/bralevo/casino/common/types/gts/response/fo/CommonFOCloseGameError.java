/*
 * FO close-game error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOCloseGameError extends CommonFOBaseError {

    public CommonFOCloseGameError() {
        super();
    }

    public CommonFOCloseGameError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
