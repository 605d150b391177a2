/*
 * Gson model of a response's actions: show-message entries, each with display text and a template
 * id that GamStopUtil matches against configured templates.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class Actions {

    /**
     * Null when the JSON has no PlayerActionShowMessage key.
     */
    @SerializedName("PlayerActionShowMessage")
    private PlayerActionShowMessage[] messages;


    public PlayerActionShowMessage[] getMessages() {
        return messages;
    }

    public class PlayerActionShowMessage {
        @SerializedName("message")
        private String message;
        @SerializedName("templateId")
        private String templateId;

        public String getTemplateId() {
            return templateId;
        }

        public String getMessage() {
            return message;
        }
    }



}
