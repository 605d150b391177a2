/*
 * Request body carrying a device's hardware id and coordinates for a location update. It has no
 * application id, and the constructor takes longitude before latitude.
 */
package com.bralevo.middle.push.ezpush.sdk.gson.messages;

public class UpdateLocationRequest extends EzPushRequest {
    private String hwid;
    private double longitude;
    private double latitude;

    public UpdateLocationRequest(String hwid, double longitude, double latitude) {
        this.hwid = hwid;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "UpdateLocationRequest{" +
                "hwid='" + hwid + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
