/*
 * Config error type with no own state; both constructors defer to CommonBaseError for storage.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonConfigError extends CommonBaseError {

    public CommonConfigError() {
        super();
    }

    public CommonConfigError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
