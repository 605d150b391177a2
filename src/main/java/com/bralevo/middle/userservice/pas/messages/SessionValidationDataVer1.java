/*
 * Variant that reads the SessionValidationByPasswordChangeData key as an array of policy objects;
 * the getter returns it as Object, so callers must cast.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class SessionValidationDataVer1 extends SessionValidationData {
    @SerializedName("SessionValidationByPasswordChangeData")
    private SessionValidationByPasswordChangeData[] sessionValidationByPasswordChangeData;

    @Override
    public Object getSessionValidationByPasswordChangeData() {
        return sessionValidationByPasswordChangeData;
    }
}
