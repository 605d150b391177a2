package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.log.Logger;

/**
 * Base abstraction for pattern for filling shapes.<br><br>
 * Instance of this class can be created from an input string:
 * <pre>
 *  - "#DDEEFF" - solid color, see {@link ColorFill}
 *  - "skinId ?repeatMode=stretch ?opacity=1" - texture, see {@link TextureFill}
 * </pre>
 */
public abstract class FillPattern {

    public static StyleFillPattern wrap(FillStyle fillStyle) {
        return new StyleFillPattern(fillStyle);
    }

    /**
     * Parse fill pattern string.
     * Syntax: "[#colorCode|slice]? [repeat-x repeat-y | repeat]? alpha?"
     */
    public static FillPattern parse(String input) {

        FillPattern pattern = null;

        // Throws on a null input; the trimmed string is tested as a web color first, everything
        // else is read as a slice id with options.
        String trimmed = input.trim();
        if (WebColor.isWebColor(trimmed)) {
        	pattern = ColorFill.getInstance(WebColor.parse(trimmed));
        } else {
        	String sliceId = trimmed;
            Repetition.XY repeat = Repetition.XY.STRETCH;
            // parse: [stretch stretch <alpha>?]
            float alpha = 1;
            // Without a space the whole trimmed string is the slice id, with STRETCH repetition
            // and alpha 1.
            if (trimmed.contains(" ")) {
            	// repeatMode alpha
            	// repeatMode-x repeatMode-y alpha
                String[] params = trimmed.split("\\s+");
                sliceId = params[0].trim();
                String param1 = params[1].trim();
                // When the second token is not a repetition name it is read as alpha, so "id 0.5"
                // means stretch at half alpha; a token that is neither throws
                // NumberFormatException.
                repeat = Repetition.XY.parse(param1, null);
                if (repeat==null){
                	repeat = Repetition.XY.STRETCH;
                	alpha = Float.parseFloat(param1);
                }
                // A third token always overrides alpha; tokens after the third are ignored.
                if (params.length == 3){
                	alpha = Float.parseFloat(params[2].trim());
                }
            } 
            // An unknown slice id is only logged, and null is returned to the caller.
            if (Resources.hasSlice(sliceId)) {
                pattern = new TextureFill(Resources.slice(sliceId), repeat, alpha);
            } else {
            	Logger.warn("Slice with id " +sliceId+" not found. Input: "+input);
            }
        }

        return pattern;
    }

    public abstract Type getType();

    public enum Type {

        COLOR,
        TEXTURE,
        STYLE;

    }

    public float getPrefWidth() {
        return 1;
    }

    public float getPrefHeight() {
        return 1;
    }

    public float getMinWidth() {
        return 1;
    }

    public float getMinHeight() {
        return 1;
    }

    /**
     * Calculate (min, max) bounds for inner region of the pattern.
     */
    public void calcBounds(Bounds region, Insets ins) {
        // Shrinks the region by the insets: moves the origin by left/top and reduces the size by
        // the total horizontal and vertical insets.
        region.add(ins.left(), ins.top(), -ins.width(), -ins.height());
    }

    /**
     * Fill a shape region with this pattern.
     */
    public abstract void fill(G2D g2d, float tx, float ty, float w, float h, Shape shape);

    /**
     * Scales or moves the shape into the given rectangle; the shape must not be null.
     */
    protected Shape fitShape(float tx, float ty, float w, float h, Shape shape) {
        return shape.fitToBounds(tx, ty, w, h);
    }

    /**
     * Return pattern as a string (may be used for cache key).
     */
    public abstract String asString();


    @Override
    public String toString() {
        return asString();
    }

}
