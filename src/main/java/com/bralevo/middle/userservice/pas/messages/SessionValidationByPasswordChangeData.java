/*
 * Gson model of a password-change validation entry, holding the password policy string from the
 * response.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class SessionValidationByPasswordChangeData {

    @SerializedName("passwordPolicy")
    private String passwordPolicy;

    public String getPasswordPolicy() {
        return passwordPolicy;
    }
}
