/*
 * FO open-game error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOOpenGameError extends CommonFOBaseError {

    public CommonFOOpenGameError() {
        super();
    }

    public CommonFOOpenGameError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
