/*
 * Data holder filled once by the constructor and read through getters: an app version name and
 * build number, an assets version, a date kept as a plain string, and a string-to-string map of
 * component versions.
 */
package com.bralevo.middle.lobby.model;

import java.util.Map;

public class AboutInfo {
    private String versionName;
    private int buildNumber;
    private String assetsVersion;
    private String date;
    private Map<String, String> componentsVersions;


    public AboutInfo(String versionName, int buildNumber, String assetsVersion,
                     String date, Map<String, String> componentsVersions) {
        this.versionName = versionName;
        this.buildNumber = buildNumber;
        this.assetsVersion = assetsVersion;
        this.date = date;
        // The map reference is stored as given, so later changes the caller makes to it show
        // through getComponentsVersions.
        this.componentsVersions = componentsVersions;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    public String getAssetsVersion() {
        return assetsVersion;
    }

    public String getDate() {
        return date;
    }

    public Map<String, String> getComponentsVersions() {
        return componentsVersions;
    }
}
