/*
 * Intermediate error type with no fields; both constructors forward message and name straight to
 * GtsBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonBaseError extends GtsBaseError {

    public CommonBaseError() {
        super();
    }

    public CommonBaseError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
