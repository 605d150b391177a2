package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

/**
 * Message: getSessionToken. <br/>
 * Input fields: sessionToken (required), entityType(required)<br/>
 * Output fields: sessionToken, customData, username, language<br/>
 */
public class SessionTokenResponseMessage extends PassResponseMessage {

    @SerializedName("sessionToken")
    private SessionTokenData sessionTokenData;
    /**
     * A plain string here, while LoginResponseMessage maps username to an object.
     */
    @SerializedName("username")
    private String userName;

    public SessionTokenData getSessionTokenData() {
        return sessionTokenData;
    }

    public String getUserName() {
        return userName;
    }

}
