/*
 * Gson model of a terms-and-conditions validation entry: the URL of the terms version to accept
 * and its version reference string.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class SessionValidationByTCVersionData {

    @SerializedName("tcVersionUrl")
    private String tcVersionUrl;

    @SerializedName("termVersionReference")
    private String termVersionReference;

    public String getTcVersionUrl() {
        return tcVersionUrl;
    }

    public String getTermVersionReference() {
        return termVersionReference;
    }
}
