/*
 * Gson wrapper for the nested username object in login responses, exposing its string value.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class UserName {

    @SerializedName("username")
    private String userName;

    public String getUserName() {
        return userName;
    }

}
