/*
 * Gson model of a session token entry: the token string, the id of the issuing system, creation
 * and expiration times, and a maximum idle period.
 */
package com.bralevo.middle.userservice.pas.messages;

import com.google.gson.annotations.SerializedName;

public class SessionTokenData {

    @SerializedName("sessionToken")
    private String sessionToken;

    @SerializedName("issuerSystemId")
    private String issuerSystemId;

    @SerializedName("expirationTime")
    private Time expirationTime;

    @SerializedName("creationTime")
    private Time creationTime;

    /**
     * Stays 0 when the JSON omits maxIdlePeriod.
     */
    @SerializedName("maxIdlePeriod")
    private int maxIdlePeriod;

    public String getSessionToken() {
        return sessionToken;
    }

    public String getIssuerSystemId() {
        return issuerSystemId;
    }

    public Time getExpirationTime() {
        return expirationTime;
    }

    public Time getCreationTime() {
        return creationTime;
    }

    public int getMaxIdlePeriod() {
        return maxIdlePeriod;
    }

    /**
     * Holds the timestamp exactly as the JSON string gives it, without parsing it into a date.
     */
    private class Time {

        @SerializedName("timestamp")
        private String timestamp;

        public String getTimestamp() {
            return timestamp;
        }

    }

}
