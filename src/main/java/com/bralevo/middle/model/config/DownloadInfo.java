/*
 * Pairs a package name ("PN") with a download URL ("URL"), both empty strings when the key is
 * absent.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;

public class DownloadInfo {
    @SerializedName("PN")
    private String packageName = "";
    @SerializedName("URL")
    private String url = "";

    public String getPackageName() {
        return packageName;
    }


    public String getUrl() {
        return url;
    }
}
