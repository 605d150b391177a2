/*
 * FO composite error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOCompositeError extends CommonFOBaseError {

    public CommonFOCompositeError() {
        super();
    }

    public CommonFOCompositeError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
