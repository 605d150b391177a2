package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Login with user name and password.
 */
public class LoginRequest extends AbstractLoginRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.SystemLoginRequest.getId();

    private String password;

    public LoginRequest() {
        super(ID);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // Leaves the password out, so logging this request never prints it; only base class fields
        // appear.
        return "LoginRequest [" + super.toString() + "]";
    }
}
