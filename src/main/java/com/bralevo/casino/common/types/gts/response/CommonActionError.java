/*
 * Error type that keeps no state of its own and passes an optional message and name to
 * CommonBaseError unchanged.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonActionError extends CommonBaseError {

    public CommonActionError() {
        super();
    }

    public CommonActionError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
