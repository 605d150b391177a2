package com.bralevo.casino.common.types.gts.response;

/**
 * Extends GtsBaseError directly, so it stays outside the CommonBaseError group.
 */
public class GtsLoginError extends GtsBaseError {

    public GtsLoginError() {
        super();
    }

    public GtsLoginError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
