/*
 * Login-with-token error that fixes command id 11020 and command name COMMAND_LOGIN_TOKEN, so
 * callers supply only the error code, which defaults to 0.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.error.BaseError;

public class LoginWithTokenError extends BaseError {

    private static final int COMMAND_ID = 11020;
    /**
     * Default constructor, error code will be set to 0.
     */
    public LoginWithTokenError() {
        super(0, COMMAND_ID, "COMMAND_LOGIN_TOKEN");
    }

    public LoginWithTokenError(int errorCode) {
        super(errorCode, COMMAND_ID, "COMMAND_LOGIN_TOKEN");
    }

}
