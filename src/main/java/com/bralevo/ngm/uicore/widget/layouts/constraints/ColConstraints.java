package com.bralevo.ngm.uicore.widget.layouts.constraints;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Priority;

/**
 * Size and alignment of one grid column. A negative min/pref/max width means "computed from the
 * children"; percentWidth (0..100, negative for none) takes that share of the grid's inner width.
 */
public class ColConstraints {

    /**
     * -1 marks each value as unset, in which case the width comes from the children.
     */
    private float minWidth = -1, prefWidth = -1, maxWidth = -1, percentWidth = -1;
    /**
     * Null defers to the children's hgrow.
     */
    private Priority hgrow;
    private HPos halignment;
    /**
     * Children fill the column unless this is turned off.
     */
    private boolean fillWidth = true;

    public ColConstraints() {
    }

    public ColConstraints(float width) {
        // Min, pref and max all equal width, so the column keeps it before growth. E.g.
        // ColConstraints(80) gives 80 whatever its children want.
        minWidth = prefWidth = maxWidth = width;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public float getPrefWidth() {
        return prefWidth;
    }

    public void setPrefWidth(float prefWidth) {
        this.prefWidth = prefWidth;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public float getPercentWidth() {
        return percentWidth;
    }

    /**
     * Used only during layout, when the grid's inner width is known. The preferred width ignores
     * it.
     */
    public void setPercentWidth(float percentWidth) {
        this.percentWidth = percentWidth;
    }

    /** How the column takes extra width; null lets its children decide. */
    public Priority getHgrow() {
        return hgrow;
    }

    public void setHgrow(Priority hgrow) {
        this.hgrow = hgrow;
    }

    /** Horizontal alignment of the column's children that set none themselves. */
    public HPos getHalignment() {
        return halignment;
    }

    public void setHalignment(HPos halignment) {
        this.halignment = halignment;
    }

    /** Whether the children are stretched to the column width (up to their max width). */
    public boolean isFillWidth() {
        return fillWidth;
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }
}
