/*
 * Reel-loading error type with no own state; GtsBaseError stores its message and name.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonLoadReelsError extends CommonBaseError {

    public CommonLoadReelsError() {
        super();
    }

    public CommonLoadReelsError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
