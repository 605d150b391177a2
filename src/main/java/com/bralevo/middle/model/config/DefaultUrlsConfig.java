/*
 * Gson-read default URLs: per-language maintenance pages, a share path and a holding page, with
 * getters only.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DefaultUrlsConfig {

    @SerializedName("default_maintenance_url")
    private Map<String, String> defaultMaintenanceUrls;
    @SerializedName("application_share_path")
    private String sharePath;
    @SerializedName("holding_page")
    private String holdingPage;

    public Map<String, String> getDefaultMaintenanceUrls() {
        return defaultMaintenanceUrls;
    }

    public String getHoldingPage() {
        return holdingPage;
    }

    public String getSharePath() {
        return sharePath;
    }
}
