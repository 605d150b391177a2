package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * The session the gateway grants on login.
 */
public class AuthenticationToken implements IInfo {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String secretKey;
    private String currency;

    /**
     * No code in this class assigns the fields, so every getter may return null.
     */
    public String getUserName() {
        return userName;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        // secretKey is left out of this text; keep it out when fields are added.
        return "AuthenticationToken [userName=" + userName + ", currency=" + currency + "]";
    }
}
