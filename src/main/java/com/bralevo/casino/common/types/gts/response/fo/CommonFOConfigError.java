/*
 * FO config error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOConfigError extends CommonFOBaseError {

    public CommonFOConfigError() {
        super();
    }

    public CommonFOConfigError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
