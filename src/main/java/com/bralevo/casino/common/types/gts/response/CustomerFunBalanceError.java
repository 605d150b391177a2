/*
 * Fun-balance error type that extends GtsBaseError directly, so an instanceof CommonBaseError
 * check fails.
 */
package com.bralevo.casino.common.types.gts.response;

public class CustomerFunBalanceError extends GtsBaseError {

    public CustomerFunBalanceError() {
        super();
    }

    public CustomerFunBalanceError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }

}
