/*
 * Balance error type that extends GtsBaseError directly, so it is not a CommonBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CustomerBalanceError extends GtsBaseError {

    public CustomerBalanceError() {
        super();
    }

    public CustomerBalanceError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
