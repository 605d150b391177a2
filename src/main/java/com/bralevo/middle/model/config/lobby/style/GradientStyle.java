/*
 * Gson-mapped gradient description: colors and stop positions held as ordered JSON objects, an
 * orientation string, and two deprecated single start and end color fields. The copy constructor
 * shares the strings and replaces each ordered object with the result of its clone().
 */
package com.bralevo.middle.model.config.lobby.style;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.model.OrderedJSONObject;

public class GradientStyle {

    @Deprecated
    @SerializedName("gradient_start_color")
    private String gradientStartColor;

    @Deprecated
    @SerializedName("gradient_end_color")
    private String gradientEndColor;

    /**
     * Read from "gradient_colors" or from the alternate "colors:colors_" key; positions below
     * accept "numbers:locations_" the same way.
     */
    @SerializedName(value = "gradient_colors", alternate = "colors:colors_")
    private OrderedJSONObject<String> gradientColors;

    @SerializedName(value = "gradient_positions", alternate = "numbers:locations_")
    private OrderedJSONObject<Float> gradientPositions;

    @SerializedName("gradient_orientation")
    private String gradientOrientation;

    @Deprecated
    public String getGradientStartColor() {
        return gradientStartColor;
    }

    @Deprecated
    public String getGradientEndColor() {
        return gradientEndColor;
    }

    public OrderedJSONObject<String> getGradientColors() {
        return gradientColors;
    }

    public String getGradientOrientation() {
        return gradientOrientation;
    }

    public OrderedJSONObject<Float> getGradientPositions() {
        return gradientPositions;
    }

    /**
     * Each ordered object is null-checked before cloning, so a source without colors or positions
     * gives a copy with null there. A null source throws NullPointerException. The cast of
     * clone()'s result is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    public GradientStyle(GradientStyle gradientStyle) {
        this.gradientStartColor = gradientStyle.gradientStartColor;
        this.gradientEndColor = gradientStyle.gradientEndColor;
        this.gradientColors = gradientStyle.gradientColors != null ? (OrderedJSONObject<String>) gradientStyle.gradientColors.clone() : null;
        this.gradientPositions = gradientStyle.gradientPositions != null ? (OrderedJSONObject<Float>) gradientStyle.gradientPositions.clone() : null;
        this.gradientOrientation = gradientStyle.gradientOrientation;
    }
}
