/*
 * Gson model of login session validation data holding terms-version entries. The base
 * password-change getter returns null, while the Ver1 and Ver2 subclasses return their own arrays.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class SessionValidationData {

    @SerializedName("SessionValidationByTCVersionData")
    private SessionValidationByTCVersionData[] sessionValidationByTCVersionData;

    public SessionValidationByTCVersionData[] getSessionValidationByTCVersionData() {
        return sessionValidationByTCVersionData;
    }

    public Object getSessionValidationByPasswordChangeData(){
        return null;
    }
}
