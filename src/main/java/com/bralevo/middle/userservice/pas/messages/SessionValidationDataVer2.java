/*
 * Variant that reads the same SessionValidationByPasswordChangeData key as a boolean array and
 * returns it as Object for callers to cast.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class SessionValidationDataVer2 extends SessionValidationData {

    @SerializedName("SessionValidationByPasswordChangeData")
    private boolean[] sessionValidationByPasswordChangeData;

    @Override
    public Object getSessionValidationByPasswordChangeData() {
        return sessionValidationByPasswordChangeData;
    }
}
