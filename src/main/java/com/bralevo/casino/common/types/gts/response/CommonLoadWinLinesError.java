/*
 * Win-line loading error type with no own state; its message and name end up in GtsBaseError.
 */
package com.bralevo.casino.common.types.gts.response;

public class CommonLoadWinLinesError extends CommonBaseError {

    public CommonLoadWinLinesError() {
        super();
    }

    public CommonLoadWinLinesError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
