/*
 * Open-game error type with no own state; both constructors defer to CommonBaseError for storage.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonOpenGameError extends CommonBaseError {

    public CommonOpenGameError() {
        super();
    }

    public CommonOpenGameError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
