package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Successful login: the session token.
 */
public class LoginResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Read once from MessagesEnum when the class is initialized; every successful-login response
     * carries it.
     */
    public static final Integer ID = MessagesEnum.SystemLoginResponse.getId();

    private AuthenticationToken token;

    public LoginResponse() {
        super(ID);
    }

    public AuthenticationToken getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Prints the token field as its own toString renders it; the message id is not included.
        return "LoginResponse [token=" + token + "]";
    }
}
