package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Login with a session token issued earlier.
 */
public class LoginWithTokenRequest extends AbstractLoginRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.SystemLoginWithTokenRequest.getId();

    private String sessionToken;
    private String fingerprint;

    public LoginWithTokenRequest() {
        super(ID);
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    @Override
    public String toString() {
        // Prints the fingerprint and base fields but never the session token, so logging this
        // request keeps the token out of the log.
        return "LoginWithTokenRequest [fingerprint=" + fingerprint + ", " + super.toString() + "]";
    }
}
