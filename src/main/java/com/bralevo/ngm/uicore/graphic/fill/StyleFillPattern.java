/*
 * Fills a rectangle, or a shape fitted to it, with a FillStyle rather than a color, by setting
 * that style on the G2D state for a single draw.
 */
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;

/**
 * Pattern for filling with Canvas fillStyle
 */
public class StyleFillPattern extends FillPattern {
    
    private FillStyle fillStyle;

    public StyleFillPattern(FillStyle fillStyle) {
        this.fillStyle = fillStyle;
    }

    @Override
    public Type getType() {
        return Type.STYLE;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    @Override
    public void fill(G2D g2d, float x, float y, float w, float h, Shape shape) {
        // The style is set on the freshly saved state, so restore removes it again and later fills
        // do not use it.
        G2DState state = g2d.save();
        state.setFillStyle(getFillStyle());
        if (shape == null) {
            g2d.fillRect(x, y, w, h);
        } else {
            g2d.fillShape(fitShape(x, y, w, h, shape));
        }
        g2d.restore();
    }

    @Override
    public String asString() {
        return "StyleFillPattern";
    }

}
