/*
 * Results-loading error type with no own state; its message and name end up in GtsBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonLoadResultsError extends CommonBaseError {

    public CommonLoadResultsError() {
        super();
    }

    public CommonLoadResultsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
