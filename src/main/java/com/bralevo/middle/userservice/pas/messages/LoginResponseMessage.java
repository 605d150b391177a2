package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

/**
 * Message: login <br/>
 * Input fields: username, password, entityType, entityId, accountGroupId<br/>
 * Output fields: sessionToken, customData, username, language, sessionValidationData<br/>
 */
public class LoginResponseMessage extends PassResponseMessage {

    /**
     * Null unless the server requires an extra step such as accepting terms.
     */
    @SerializedName("sessionValidationData")
    private SessionValidationData sessionValidationData;
    /**
     * The JSON username field is an object here, unlike in SessionTokenResponseMessage.
     */
    @SerializedName("username")
    private UserName userName;

    public UserName getUserName() {
        return userName;
    }

    public SessionValidationData getSessionValidationData() {
        return sessionValidationData;
    }
}
