/*
 * Holds five strings describing a device, set once in the constructor and exposed only through
 * getters, with no setters. Values are stored as given, so nulls pass straight through.
 */
package com.bralevo.middle.model;

public class DeviceInfo {

    private String deviceName; // device name
    private String deviceId;
    private String osName;
    private String osVersion;// OS version
    private String deviceLanguage;

    /**
     * All five arguments are strings, so swapping two of them still compiles.
     */
    public DeviceInfo(String deviceName, String deviceId, String osName, String osVersion, String deviceLanguage) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.osName = osName;
        this.osVersion = osVersion;
        this.deviceLanguage = deviceLanguage;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }
}
