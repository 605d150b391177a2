/*
 * Holds which screen orientations a request allows, parsed from a JSON object with boolean
 * landscape and portrait keys.
 */
package com.bralevo.gameplatform.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportedOrientationRequest {
    private boolean portrait;
    private boolean landscape;

    public static SupportedOrientationRequest fromJsonObject(JSONObject jsonObject) {
        boolean isLandscape = false;
        // A missing or unreadable key is logged and read as false, so {"portrait": true} gives
        // portrait only.
        try {
            isLandscape = jsonObject.getBoolean("landscape");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isPortrait = false;
        try {
            isPortrait = jsonObject.getBoolean("portrait");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new SupportedOrientationRequest(isPortrait, isLandscape);
    }

    public SupportedOrientationRequest(boolean isPortrait, boolean isLandscape) {
        this.portrait = isPortrait;
        this.landscape = isLandscape;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * True only when both orientations are allowed; one flag alone, or neither, gives false.
     */
    public boolean isBoth() {
        return portrait && landscape;
    }
}
