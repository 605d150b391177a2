/*
 * Response to a location update. Besides the code and message from the nested data, it exposes a
 * contextId read from the top level of the response. Data must be non-null for the getters and
 * toString.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.response;

public class UpdateDeviceLocationResponse extends EzPushResponse {

    public static final String QUALIFIER = "pt.openapi.push.devreg/updateLocationResponse";

    private Data data;
    private String contextId;

    public int getCode() {
        return data.code;
    }

    public String getMessage() {
        return data.message;
    }

    public String getContextId() {
        return contextId;
    }

    @Override
    public String toString() {
        return super.toString() + " code: " + getCode() + " massage: " + getMessage() + " contextId: " + contextId;
    }
}
