package com.bralevo.middle.model;

import com.google.gson.annotations.SerializedName;

/**
 * Another app offered on the "more apps" screen; installed is set on the device, not read from
 * the config.
 */
public class AppInfo {

    /**
     * Only the keys below come from the config; any other key is ignored.
     */
    @SerializedName("application_id")
    private String applicationId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("icon_image")
    private String iconImage;

    @SerializedName("cover_image")
    private String coverImage;

    @SerializedName("cover_image_tab_land")
    private String coverImageTabLand;

    @SerializedName("google_play_link")
    private String googlePlayLink;

    /**
     * Transient, so Gson neither reads nor writes it. It stays false until setInstalled is called
     * after checking the device.
     */
    private transient boolean installed;

    public String getApplicationId() {
        return applicationId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCoverImageTabLand() {
        return coverImageTabLand;
    }

    public String getGooglePlayLink() {
        return googlePlayLink;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
