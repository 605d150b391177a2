/*
 * Paints one TextLine with the format's effects layered in a fixed order: an optional shadow, then
 * a stroke built by filling the text eight times around the origin, then the main fill, then
 * overline, line-through and underline. Each layer sets a color on the shared G2DState before
 * drawing. Later layers therefore cover earlier ones, and the state keeps the last color set.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.resources.TextFormat;

public class SimpleTextRenderer extends TextRenderer {

    /**
     * decorateText reads this field directly, while paint reads the format through getTextFormat.
     */
    TextFormat format;

    public SimpleTextRenderer(TextFormat format) {
        this.format = format;
    }

    public TextFormat getTextFormat() {
        return format;
    }

    @Override
    public void paint(TextLine textLine, G2D ctx, float ox, float oy) {
        super.paint(textLine, ctx, ox, oy);
        TextFormat format = getTextFormat();

        // The scale divisors are fixed at 1, so each sc* value equals its unscaled position.
        float sx = 1, sy = 1;

        float thickness = format.hasStroke() ? format.getStroke().getThickness() : 0;
        // Shifts the origin by half the stroke thickness; e.g. ox 10 with thickness 2 gives x 11,
        // and the stroke copies land at x 9, 11 and 13.
        float x = ox + thickness / 2;
        float y = oy + thickness / 2;
        float scx = x / sx;
        float scy = y / sy;

        G2DState state = ctx.getState();

        if (format.hasShadow()) {
            state.setFillColor(format.getShadow().getColor());
            // The shadow is the plain text in the shadow color, moved by the integer offset pair;
            // it is drawn first so everything else covers it.
            int[] offset = format.getShadow().getOffset();
            float shx = (offset[0] + x) / sx;
            float shy = (offset[1] + y) / sy;
            fillText(textLine, ctx, shx, shy);
        }

        if (format.hasStroke()) {
            float ptscx = (x + thickness) / sx;
            float ptscy = (y + thickness) / sy;
            float mtscx = (x - thickness) / sx;
            float mtscy = (y - thickness) / sy;

            state.setFillColor(format.getStroke().getColor());
            // Eight copies, one for each combination of minus, zero and plus thickness except the
            // center (four sides and four corners), build the outline under the fill.
            fillText(textLine, ctx, mtscx, scy);
            fillText(textLine, ctx, ptscx, scy);
            fillText(textLine, ctx, scx, mtscy);
            fillText(textLine, ctx, scx, ptscy);
            fillText(textLine, ctx, mtscx, mtscy);
            fillText(textLine, ctx, mtscx, ptscy);
            fillText(textLine, ctx, ptscx, mtscy);
            fillText(textLine, ctx, ptscx, ptscy);
        }

        if (format.hasFill()) {
            // The fill is sized to the line's width and height before the text is filled at the
            // base position.
            format.applyFill(state, textLine.width(), textLine.height());
            fillText(textLine, ctx, scx, scy);
        }

        decorateText(textLine, ctx, scx, scy);
    }

    public void fillText(TextLine line, G2D ctx, float x, float y) {
        line.fillText(ctx, x, y);
    }

    public void decorateText(TextLine line, G2D ctx, float x, float y) {
        TextFormat.Decoration lo = format.getOverline();
        TextFormat.Decoration lt = format.getLinethrough();
        TextFormat.Decoration lu = format.getUnderline();

        G2DState state = ctx.getState();

        float sx = x;
        // Each decoration line runs 2 units past the text width: the overline sits at y, the
        // line-through at half the height, and the underline one unit above the bottom.
        float dx = sx + line.width() + 2;
        float oy = y;
        float ty = y + line.height() / 2;
        float uy = y + line.height() - 1;

        if (lo != null) {
            state.setStrokeColor(lo.getColor());
            state.setStrokeWidth(lo.getThickness());
            ctx.drawLine(sx, oy, dx, oy);
        }

        if (lt != null) {
            state.setStrokeColor(lt.getColor());
            state.setStrokeWidth(lt.getThickness());
            ctx.drawLine(sx, ty, dx, ty);
        }

        if (lu != null) {
            state.setStrokeColor(lu.getColor());
            state.setStrokeWidth(lu.getThickness());
            ctx.drawLine(sx, uy, dx, uy);
        }
    }
}
