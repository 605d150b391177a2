/*
 * Place-bets error type with no own state; both constructors defer to CommonBaseError for storage.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonPlaceBetsError extends CommonBaseError {

    public CommonPlaceBetsError() {
        super();
    }

    public CommonPlaceBetsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
