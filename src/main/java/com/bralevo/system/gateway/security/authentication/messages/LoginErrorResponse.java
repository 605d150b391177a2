package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.LoginError;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Failed login.
 */
public class LoginErrorResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Read once from MessagesEnum at class initialization and shared by every failed-login
     * response.
     */
    public static final Integer ID = MessagesEnum.SystemLoginErrorResponse.getId();

    private LoginError error;

    public LoginErrorResponse() {
        super(ID);
    }

    public LoginError getError() {
        return error;
    }

    @Override
    public String toString() {
        // Prints only the error, leaving out the message id and base class fields.
        return "LoginErrorResponse [error=" + error + "]";
    }
}
