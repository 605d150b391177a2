/*
 * Holds two Gson-read lists of app entries, one for the general list and one for the main screen.
 * Each starts empty when its key is absent.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsConfig {

    @SerializedName("more_items")
    private List<AppInfo> appsInfo = new ArrayList<>();

    @SerializedName("main_screen_more_items")
    private List<AppInfo> mainScreenAppsInfo = new ArrayList<>();

    /**
     * Returns the live list object, so callers that modify it change this config.
     */
    public List<AppInfo> getAppsInfo() {
        return appsInfo;
    }

    /**
     * Replaces the general list only; the main screen list is not affected.
     */
    public void setAppsInfo(List<AppInfo> list) { appsInfo = list; }

    public List<AppInfo> getMainScreenAppsInfo() {
        return mainScreenAppsInfo;
    }

}
