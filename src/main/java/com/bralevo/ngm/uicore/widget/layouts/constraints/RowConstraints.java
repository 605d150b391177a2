package com.bralevo.ngm.uicore.widget.layouts.constraints;

import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.VPos;

/**
 * Size and alignment of one grid row. A negative min/pref/max height means "computed from the
 * children"; percentHeight (0..100, negative for none) takes that share of the grid's inner height.
 */
public class RowConstraints {

    /**
     * -1 marks each value as unset, in which case the height comes from the children.
     */
    private float minHeight = -1, prefHeight = -1, maxHeight = -1, percentHeight = -1;
    /**
     * Null defers to the children's vgrow.
     */
    private Priority vgrow;
    private VPos valignment;
    /**
     * Children fill the row unless this is turned off.
     */
    private boolean fillHeight = true;

    public RowConstraints() {
    }

    public RowConstraints(float height) {
        // Min, pref and max all equal height, so the row keeps it before growth. E.g.
        // RowConstraints(24) gives 24 whatever its children want.
        minHeight = prefHeight = maxHeight = height;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    public float getPrefHeight() {
        return prefHeight;
    }

    public void setPrefHeight(float prefHeight) {
        this.prefHeight = prefHeight;
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    public float getPercentHeight() {
        return percentHeight;
    }

    public void setPercentHeight(float percentHeight) {
        // Used only during layout, when the grid's inner height is known. The preferred height
        // ignores it.
        this.percentHeight = percentHeight;
    }

    /** How the row takes extra height; null lets its children decide. */
    public Priority getVgrow() {
        return vgrow;
    }

    public void setVgrow(Priority vgrow) {
        this.vgrow = vgrow;
    }

    /** Vertical alignment of the row's children that set none themselves. */
    public VPos getValignment() {
        return valignment;
    }

    public void setValignment(VPos valignment) {
        this.valignment = valignment;
    }

    /** Whether the children are stretched to the row height (up to their max height). */
    public boolean isFillHeight() {
        return fillHeight;
    }

    public void setFillHeight(boolean fillHeight) {
        this.fillHeight = fillHeight;
    }
}
