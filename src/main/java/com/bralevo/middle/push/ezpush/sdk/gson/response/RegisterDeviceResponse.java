/*
 * Response to device registration, matched by its QUALIFIER string. getCode and getMessage read
 * from the nested data, which must be present or they throw.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.response;

public class RegisterDeviceResponse extends EzPushResponse {

    public static final String QUALIFIER = "pt.openapi.push.devreg/registerDeviceResponse";

    private Data data;

    public int getCode() {
        return data.code;
    }

    public String getMessage() {
        return data.message;
    }

    @Override
    public String toString() {
        return super.toString() + " code: "+ getCode() + " massage: " + getMessage();
    }
}
