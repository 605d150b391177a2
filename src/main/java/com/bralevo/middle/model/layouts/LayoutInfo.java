/*
 * Holds one layout's settings as Gson reads them from JSON: identity, language, icon and
 * placeholder images, a background image for each orientation, icon display flags and a regulation
 * type. Each field maps to the JSON key in its annotation. The class exposes the fields only
 * through getters, so values change only through deserialization.
 */
package com.bralevo.middle.model.layouts;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.model.RegulationType;

public class LayoutInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("language")
    private String language;
    @SerializedName("icon")
    private String icon;
    @SerializedName("regulation")
    private RegulationType regulationType = RegulationType.DEFAULT;
    @SerializedName("gameIconWithBg")
    private boolean gameIconWithBg;
    @SerializedName("gameIconWithName")
    private boolean gameIconWithName;
    @SerializedName("licensee_config")
    private String licenseeConfig;
    @SerializedName("placeholder_image")
    private String placeholderImage;
    @SerializedName("playIconBottomRight")
    private boolean playIconBottomRight;
    @SerializedName("placeholder_background_color")
    private String placeholderBgColor;
    @SerializedName("screen_background_portrait")
    private String screenBackgroundPortrait;
    @SerializedName("screen_background_landscape")
    private String screenBackgroundLandscape;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getIcon() {
        return icon;
    }

    public RegulationType getRegulationType() {
        return regulationType;
    }

    public boolean isGameIconWithBg() {
        return gameIconWithBg;
    }

    public boolean isGameIconWithName() {
        return gameIconWithName;
    }

    public String getLicenseeConfig() {
        return licenseeConfig;
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public boolean isPlayIconBottomRight() {
        return playIconBottomRight;
    }

    public String getPlaceholderBgColor() {
        return placeholderBgColor;
    }

    public String getScreenBackgroundPortrait() {
        return screenBackgroundPortrait;
    }

    public String getScreenBackgroundLandscape() {
        return screenBackgroundLandscape;
    }
}
