/*
 * Gson request body for registering a device for push. The constructor fills the nested `_id`
 * object with the hardware id and application id, and sets the platform and push token. Before the
 * body is sent, the setters can add a language, a time zone and a user identity.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationRequest extends EzPushRequest {
    @SerializedName("_id")
    private Id id = new Id();

    private String pushToken;
    private String language;
    private int platform;
    private int timeZone;
    private String userIdentity;

    public DeviceRegistrationRequest(String hwid, int platform, String pushToken, String applicationId) {
        this.platform = platform;
        this.pushToken = pushToken;
        id.applicationId = applicationId;
        id.hwid = hwid;
    }

    @Override
    public String toString() {
        return "DeviceRegistrationRequest{" +
                ", id=" + id +
                ", pushToken='" + pushToken + '\'' +
                ", language='" + language + '\'' +
                ", platform=" + platform +
                ", timeZone=" + timeZone +
                ", userIdentity='" + userIdentity + '\'' +
                '}';
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * The name is stored in userIdentity, so it is serialized under that field name.
     */
    public void setUserName(String userName) {
        userIdentity = userName;
    }
}
