package com.weldevex.userdata.external;

import org.json.JSONObject;

/**
 * The attributes an app identifies its user with (e.g. a hashed email), as given.
 */
public class DYUserData {
    private final JSONObject mUserData;

    /**
     * null counts as no attributes.
     */
    public DYUserData(JSONObject userData) {
        // A null argument becomes an empty object, so getUserData and toString never see null.
        mUserData = userData == null ? new JSONObject() : userData;
    }

    public JSONObject getUserData() {
        return mUserData;
    }

    @Override
    public String toString() {
        return mUserData.toString();
    }
}
