/*
 * Response to a notification-opened request. Code and message are read from the nested data
 * object, so both getters throw NullPointerException when data is absent.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.response;

public class NotificationOpenedResponse extends EzPushResponse {

    public static final String QUALIFIER = "pt.openapi.push/notificationOpenedResponse";

    private Data data;

    public int getCode() {
        return data.code;
    }

    public String getMessage() {
        return data.message;
    }

    @Override
    public String toString() {
        return super.toString() + " code: " + getCode() + " massage: " + getMessage();
    }
}
