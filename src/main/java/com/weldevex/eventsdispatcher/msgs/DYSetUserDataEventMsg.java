/*
 * HTTP message of type MSG_USER_IDENTIFIER and dispatcher event carrying user data, with the
 * external user ID split out.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYSetUserDataEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final JSONObject mUserData;
    private final String mExternalUserID;

    public DYSetUserDataEventMsg(JSONObject userData) {
        mUserData = userData;
        // Strips the key from the caller's object itself; a missing key yields null, and a
        // non-string value throws ClassCastException.
        mExternalUserID = (String)mUserData.remove("externalUserID");
    }

    public JSONObject getUserData() {
        return mUserData;
    }

    public String getExternalUserID() {
        return mExternalUserID;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_USER_IDENTIFIER;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }
}
