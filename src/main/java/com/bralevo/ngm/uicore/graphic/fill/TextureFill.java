/*
 * Fills an area with a texture slice, using a Repetition.XY mode per axis and an alpha. calcBounds
 * uses the slice's insets and mode to widen a Bounds region. fill draws the slice directly onto
 * G2D, or for a shape through an offscreen canvas clipped to it. asString writes the values in the
 * form that FillPattern.parse reads back.
 */
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.resources.Slice;

/**
 * Fill with texture slice.<br>
 * Supported repeat mode, for parameters full list see {@link Repetition} (can be
 * one-to-one mapped to CSS3 background-repeat),
 *  and texture alpha.
 */
public class TextureFill extends FillPattern {

    public TextureFill(Slice slice, Repetition.XY repeat, float alpha) {
        // A null slice is rejected at once, since the sizing and drawing methods all read it.
        if (slice == null) {
            throw new IllegalArgumentException("Slice can't be null");
        }
        this.slice = slice;
        this.repeat = repeat;
        this.alpha = alpha;
    }

    public TextureFill(Slice slice, Repetition.XY repeat) {
        this(slice, repeat, 1);
    }

    public TextureFill(Slice slice) {
        this(slice, Repetition.XY.STRETCH);
    }

    @Override
    public Type getType() {
        return Type.TEXTURE;
    }

    /** @return texture slice */
    public Slice slice() {
        return slice;
    }

    /** @return {@link Repetition} mode (may be stretch-one, one-one, etc.) */
    public Repetition.XY repeat() {
        return repeat;
    }
    /** @return {@link Repetition} mode for X (may be stretch, one, etc.) */
    public Repetition rx() {
        return repeat.x();
    }
    /** @return {@link Repetition} mode for Y (may be stretch, one, etc.) */
    public Repetition ry() {
        return repeat.y();
    }

    /** @return texture alpha */
    public float alpha() {
        return alpha;
    }

    @Override
    public float getMinWidth() {
        return slice.getMinWidth();
    }

    @Override
    public float getMinHeight() {
        return slice.getMinHeight();
    }

    @Override
    public float getPrefWidth() {
        return slice.width();
    }

    @Override
    public float getPrefHeight() {
        return slice.height();
    }

    @Override
    public void calcBounds(Bounds region, Insets ins) {
        Slice slice = slice();
        Insets sliceInsets = slice.getInsets();
        // A border slice widens both axes at once by its own insets less the content insets. Other
        // slices are handled per axis according to their repeat mode.
        if (slice.isBorder()) {
            float x = ins.left() - sliceInsets.left();
            float y = ins.top() - sliceInsets.top();
            float w = sliceInsets.width() - ins.width();
            float h = sliceInsets.height() - ins.height();
            region.add(x, y, w, h);
        } else {
            switch (rx()) {
                // ONE adds a span one slice wide, starting at minX moved by the content inset less
                // the slice inset. With minX 0, ins.left 4 and a slice inset of 1, it starts at 3.
                case ONE:
                    region.addXW(
                            region.minX() + ins.left() - sliceInsets.left(),
                            slice.width()
                    );
                    break;
                // SPACE and ROUND add a span from the same shifted start, as wide as the region
                // less the content insets plus the slice insets.
                case SPACE:
                case ROUND:
                    region.addXW(
                            region.minX()     + ins.left()          - sliceInsets.left(),
                            region.maxX() - region.minX() - ins.width() + sliceInsets.width()
                    );
                    break;
                // REPEAT and STRETCH first apply the content insets, then let the slice update the
                // X range itself.
                case REPEAT:
                case STRETCH:
                    region.addXW(ins.left(), -ins.width());
                    slice.updateGraphicBoundsXW(region);
                    break;
            }
            // Follows the same rules as X, using tops, heights and updateGraphicBoundsYH.
            switch (ry()) {
                case ONE:
                    region.addYH(
                            region.minY() + ins.top() - sliceInsets.top(),
                            slice.height()
                    );
                    break;
                case SPACE:
                case ROUND:
                    region.addYH(
                            region.minY()     + ins.top()          - sliceInsets.top(),
                            region.maxY() - region.minY() - ins.height() + sliceInsets.height()
                    );
                    break;
                case REPEAT:
                case STRETCH:
                    region.addYH(ins.top(), -ins.height());
                    slice.updateGraphicBoundsYH(region);
                    break;
            }
        }
    }

    @Override
    public void fill(G2D g2d, float x, float y, float w, float h, Shape shape) {
        // Empty or negative areas return before save, so every save below is matched by a restore.
        if (w <= 0 || h <= 0) {
            //nothing to do if areas has incorrect sizes
            return;
        }
        G2DState state = g2d.save();
        // Alpha is set on the saved state, so it applies to the drawing below and is undone by
        // restore.
        state.alpha(alpha());

        if (shape == null) {
            g2d.drawSlice(slice(), x, y, w, h, repeat());
        } else {
            
            //Draw the slice into an offscreen canvas clipped to the shape,
            //then draw the result.
            G2DCanvas cache = G2D.createCanvas((int)w, (int)h);
            
            // The offscreen canvas has its own origin, so the shape is fitted to (0, 0, w, h) and
            // the finished image is placed at (x, y). The canvas size truncates w and h, so a
            // width of 10.7 becomes 10 pixels.
            Shape host = fitShape(0, 0, w, h, shape);
            cache.clipStart(host);
            cache.drawSlice(slice(), 0, 0, w, h, repeat());
            g2d.drawImage(cache.getImage(), x, y);
        }

        g2d.restore();
    }

    @Override
    public String asString() {
        StringBuilder sb = new StringBuilder();
        if (slice != null) {
            sb.append(slice.getId());
        }
        // Default values are left out. Slice "btn" with REPEAT_ONE and alpha 0.5 gives "btn
        // repeat-one 0.5". With STRETCH and 0.5 it gives "btn 0.5", which parse reads as an alpha
        // because "0.5" is not a mode.
        if (repeat != Repetition.XY.STRETCH) {
            sb.append(' ').append(repeat);
        }
        if (alpha != 1) {
            sb.append(' ').append(alpha);
        }
        return sb.toString();
    }

    protected Slice slice;
    protected Repetition.XY repeat;
    protected float alpha = 1;
}
