/*
 * Authentication error type that extends GtsBaseError directly and adds no state of its own.
 */
package com.bralevo.casino.common.types.gts.response;

public class GtsAuthenticateError extends GtsBaseError {

    public GtsAuthenticateError() {
        super();
    }

    public GtsAuthenticateError(String errorMessage, String errorName) {
        super(errorMessage, errorName);
    }
}
