package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * Limits and defaults of the automatic removal of unused downloaded games: the removal period in
 * days and whether it is on by default.
 */
public class GamesAutoremovalConfig {

    /**
     * A missing key leaves false and 0, so a config without this block turns removal off with a
     * zero period.
     */
    @SerializedName("default_status")
    private boolean defaultStatus;

    @SerializedName("default_value")
    private int defaultValue;

    /**
     * Bounds for the removal period in days; this class does not check value against them.
     */
    @SerializedName("min_value")
    private int minValue;

    @SerializedName("max_value")
    private int maxValue;

    public boolean getDefaultStatus() {
        return defaultStatus;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
