/*
 * Save-state error type with no own state; both constructors defer to CommonBaseError for storage.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonSaveStateError extends CommonBaseError {

    public CommonSaveStateError() {
        super();
    }

    public CommonSaveStateError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
