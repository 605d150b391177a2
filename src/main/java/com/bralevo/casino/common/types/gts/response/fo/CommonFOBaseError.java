/*
 * Root of the FO error types; it sits directly on GtsBaseError and stores only message and name.
 */
package com.bralevo.casino.common.types.gts.response.fo;

import com.bralevo.casino.common.types.gts.response.GtsBaseError;

public class CommonFOBaseError extends GtsBaseError {

    public CommonFOBaseError() {
        super();
    }

    public CommonFOBaseError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
