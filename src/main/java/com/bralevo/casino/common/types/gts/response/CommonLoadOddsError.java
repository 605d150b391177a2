/*
 * Odds-loading error type with no own state; GtsBaseError stores its message and name.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonLoadOddsError extends CommonBaseError {

    public CommonLoadOddsError() {
        super();
    }

    public CommonLoadOddsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
