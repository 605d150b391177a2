/*
 * Gson base model for PAS responses, holding the fields shared by its subtypes, such as
 * LoginResponseMessage and SessionTokenResponseMessage.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class PassResponseMessage {

    @SerializedName("messageId")
    private String messageId;
    /**
     * Stays 0 when the JSON omits errorCode; GamStopUtil compares it with the self-exclusion code.
     */
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("actions")
    private Actions actions;
    @SerializedName("playerMessage")
    private String playerMessage;
    @SerializedName("realMode")
    private int realMode;

    public String getMessageId() {
        return messageId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Actions getActions() {
        return actions;
    }

    public String getPlayerMessage() {
        return playerMessage;
    }

    public int getRealMode() {
        return realMode;
    }

}
