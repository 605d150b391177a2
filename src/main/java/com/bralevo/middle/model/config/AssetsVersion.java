/*
 * Gson-filled engine number and version string. With no setters or constructor, absent keys leave
 * 0 and null.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;

public class AssetsVersion {

    @SerializedName("engine")
    private int engine;
    @SerializedName("version")
    private String version;

    public int getEngine() {
        return engine;
    }

    public String getVersion() {
        return version;
    }
}
