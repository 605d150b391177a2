/*
 * Gson-mapped pair of server time and time zone, read from the "time" and "timeZone" keys. The
 * time stays an unparsed string and the zone an int, and toString prints both.
 */
package com.bralevo.middle.model;

import com.google.gson.annotations.SerializedName;

/**
 * Object that presents server time and server time zone
 */
public class ServerTimeInfo {

    @SerializedName("time")
    public final String time;
    @SerializedName("timeZone")
    public final int timeZone;

    public ServerTimeInfo(final String time, final int timeZone) {
        this.time = time;
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        return "ServerTimeInfo [time='" + time + '\'' +
                ", timeZone=" + timeZone +
                ']';
    }
}
