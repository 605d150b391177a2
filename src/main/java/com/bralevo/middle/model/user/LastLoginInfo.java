/*
 * Immutable pair of a user name and the last login date, the date kept as a string exactly as
 * passed to the constructor.
 */
package com.bralevo.middle.model.user;

public class LastLoginInfo {
    private final String userName;
    private final String lastLoginDate;

    public LastLoginInfo(String userName, String lastLoginDate) {
        this.userName = userName;
        this.lastLoginDate = lastLoginDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }
}
