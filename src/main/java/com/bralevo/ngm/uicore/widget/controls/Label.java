/*
 * Measures and paints single-line text, with wrapping turned off in the constructor. Preferred and
 * minimum sizes come from the measured text or first-character bounds plus text padding. Relative
 * padding is solved so its percentages apply to the final size, not to the text alone. Fit grow
 * lifts the maximum sizes and changes how preferred height is rescaled, and fit shrink drops the
 * text from the minimum height.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;

/**
 * Single-line text label.
 */
public class Label extends Labeled {

    public Label() {
        setNowrap(true);
    }

    public Label(String text) {
        this();
        setText(text);
    }

    public Label(String text, Pos align) {
        this(text);
        setTextAlign(align);
    }

    public Label(Pos align) {
        this("", align);
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        paintText(g2d);
    }

    /**
     * A wrap width of Float.MAX_VALUE leaves the width unchanged. A value of -1 takes the given
     * width, or the fit base x when text fit is on and that base is set, and any other value
     * replaces the width. Example: wrap -1, width 150 and fit base x 120 give 120.
     */
    protected float wrapWidth(float width) {
        float wrap = getWrapWidth();
        if (wrap != Float.MAX_VALUE) {
            if (wrap == -1) {
                wrap = width;
                if (isTextFitEnabled()) {
                    IPoint2D fbase = getTextPainter().getFitBase();
                    if (fbase.x() != -1) {
                        wrap = fbase.x();
                    }
                }
            }
            width = wrap;
        }
        return width;
    }

    @Override
    protected float computePrefWidth(float height) {
        float pad = getTextPadding().width();
        // Without text the width is the padding, but at least 1.
        return !hasText() ? Math.max( 1, pad ) : widthWithPadding( pad,
                                                              getMeasurements()
                                                                .getTextBounds()
                                                                .x() );

    }

    @Override
    protected float computePrefHeight(float width) {
        float pad = getTextPadding().height();

        if (hasText()) {
            IPoint2D tb = getMeasurements().getTextBounds();
            float x;
            // The widget's current width is used once it is non-zero; before that the requested
            // width is used, or the measured text width when the request is -1.
            if (width() == 0) {
                float w = width;
                if (w == -1) {
                    x = tb.x();
                } else {
                    x = w;
                }
            } else {
                x  =width();
            }
            float h = tb.y();
            // Text height scales by the ratio of the width to the wrap width. Example: a fixed
            // wrap of 100, width 200 and text height 20 give sx 2 and a height of 40.
            float sx = x/wrapWidth(x);
            // With fit grow and no fit base, the divisor is the smaller of the wrap width and the
            // text width. Example: width -1, x 300, wrap -1 and text width 150 give sx 2.
            if (getTextPainter().isFitGrow() && getTextPainter().getFitBase().x() == -1) {
                sx = x/Math.min(wrapWidth(width == -1 ? x : width), tb.x());
            }
            h *= sx;
            pad = heightWithPadding(pad, h);
        }
        return pad;
    }

    @Override
    protected float computeMinWidth(float height) {
        float pad = getTextPadding().width();
        return !hasText() ? Math.max( 1, pad ) : widthWithPadding( pad,
                                                              getMeasurements()
                                                                .getFirstCharBounds()
                                                                .x() );
    }

    @Override
    protected float computeMinHeight(float width) {
        float pad = getTextPadding().height();

        // With fit shrink the minimum height is the padding alone; otherwise the first character's
        // height is added.
        if (!isTextFitShrink() && hasText()) {
            pad = heightWithPadding(pad, getMeasurements().getFirstCharBounds().y());
        }
        return pad;
    }

    /**
     * Apply absolute and relative text padding
     */
    private float widthWithPadding(float absPad, float textWidth) {
        float f;
        UnitInsets unitPad = getUnitTextPadding();
        // Without relative parts, the absolute padding passed in is simply added. In the relative
        // branch that argument is not used, and the absolute sides are read from the unit insets.
        if (!unitPad.hasRelative()) {
            f = absPad + textWidth;
        } else {
            // text fills known width and text padding
            float padsAbs = 0;
            float padsRel = 0;
            UnitValue uLeft = unitPad.left();
            if (uLeft != null) {
                if (uLeft.isRelative()) {
                    // Relative values are percentages, summed to compare against 100 below.
                    padsRel += uLeft.getValue(0);
                } else {
                    padsAbs += uLeft.getValue(0);
                }
            }
            UnitValue uRight = unitPad.right();
            if (uRight != null) {
                if (uRight.isRelative()) {
                    padsRel += uRight.getValue(0);
                } else {
                    padsAbs += uRight.getValue(0);
                }
            }
            // full side size
            float fullSideSize = textWidth + padsAbs;
            if (padsRel < 100) {
                // Solves for the total width whose relative share equals the padding. Example:
                // text 80 with left and right at 10% each gives 80 * 100 / 80 = 100, so each pad
                // is 10 and the result is 100.
                fullSideSize *= 100 / (100 - padsRel);
            } else {
                // At 100% or more the error is reported and the size is left unscaled.
                error("Sum of relative paddings greater than 100%", null);
            }
            // compose padding
            float absLeftPad = UnitValue.valueOf(uLeft, 0, fullSideSize, Unit.PX);
            float absRightPad = UnitValue.valueOf(uRight, 0, fullSideSize, Unit.PX);
            f = absLeftPad + absRightPad + textWidth;
        }
        return f;
    }

    /**
     * Apply absolute and relative text padding
     */
    private float heightWithPadding(float absPad, float textHeight) {
        float f;
        UnitInsets unitPad = getUnitTextPadding();
        if (!unitPad.hasRelative()) {
            f = absPad + textHeight;
        } else {
            // text fills known width and height, apply padding
            float padsAbs = 0;
            float padsRel = 0;
            UnitValue uTop = unitPad.top();
            if (uTop != null) {
                if (uTop.isRelative()) {
                    padsRel += uTop.getValue(0);
                } else {
                    padsAbs += uTop.getValue(0);
                }
            }
            UnitValue uBottom = unitPad.bottom();
            if (uBottom != null) {
                if (uBottom.isRelative()) {
                    padsRel += uBottom.getValue(0);
                } else {
                    padsAbs += uBottom.getValue(0);
                }
            }
            // full side size
            float fullSideSize = textHeight + padsAbs;
            // This is the same solve as in widthWithPadding, using the top and bottom sides.
            if (padsRel < 100) {
                fullSideSize *= 100 / (100 - padsRel);
            } else {
                error("Sum of relative paddings greater than 100%", null);
            }
            // compose padding
            float absLeftPad = UnitValue.valueOf(uTop, 0, fullSideSize, Unit.PX);
            float absRightPad = UnitValue.valueOf(uBottom, 0, fullSideSize, Unit.PX);
            f = absLeftPad + absRightPad + textHeight;
        }
        return f;
    }

    @Override
    protected float computeMaxWidth(float height) {
        // The maximum size is unbounded under fit grow and is otherwise capped at the preferred
        // size.
        return isTextFitGrow() ? Float.MAX_VALUE : computePrefWidth(height);
    }

    @Override
    protected float computeMaxHeight(float width) {
        return isTextFitGrow() ? Float.MAX_VALUE : computePrefHeight(width);
    }
}
