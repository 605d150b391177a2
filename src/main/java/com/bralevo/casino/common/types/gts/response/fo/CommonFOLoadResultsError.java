/*
 * FO results-loading error type with no own state; CommonFOBaseError passes both values upward.
 */
package com.bralevo.casino.common.types.gts.response.fo;

public class CommonFOLoadResultsError extends CommonFOBaseError {

    public CommonFOLoadResultsError() {
        super();
    }

    public CommonFOLoadResultsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
