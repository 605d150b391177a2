/*
 * Immutable value that pairs a session token with a user name and a currency id. The constructor
 * stores each argument as given, and the getters return them unchanged.
 */
package com.bralevo.middle.userservice;

public class SessionToken {
    private final String token;
    private final String userName;
    private final String currencyId;

    public SessionToken(String token, String userName, String currencyId) {
        this.token = token;
        this.userName = userName;
        this.currencyId = currencyId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getCurrencyId() {
        return currencyId;
    }
}
