/*
 * Request body reporting that a push notification was opened. Unlike device registration, it
 * carries the hwid and application id as flat fields instead of a nested Id, next to the
 * notification id.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

public class NotificationOpenedRequest extends EzPushRequest {
    private String hwid;
    private String applicationId;
    private String notificationId;

    public NotificationOpenedRequest(String hwid, String applicationId, String notificationId) {
        this.hwid = hwid;
        this.applicationId = applicationId;
        this.notificationId = notificationId;
    }

    @Override
    public String toString() {
        return "NotificationOpenedRequest{" +
                "hwid='" + hwid + '\'' +
                ", applicationId='" + applicationId + '\'' +
                ", notificationId='" + notificationId + '\'' +
                '}';
    }
}
