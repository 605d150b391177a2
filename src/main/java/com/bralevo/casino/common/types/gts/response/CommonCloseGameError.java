/*
 * Close-game error type with no own state; both constructors defer to CommonBaseError for storage.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonCloseGameError extends CommonBaseError {

    public CommonCloseGameError() {
        super();
    }

    public CommonCloseGameError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
