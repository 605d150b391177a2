/*
 * FO save-state error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOSaveStateError extends CommonFOBaseError {

    public CommonFOSaveStateError() {
        super();
    }

    public CommonFOSaveStateError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
