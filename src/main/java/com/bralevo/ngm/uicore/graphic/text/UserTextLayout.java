/*
 * Single-line layout over a UserFont: it never wraps and always reports one line. It measures and
 * draws the whole string with the font at a scale factor that stays 1.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.TextFormat;

public class UserTextLayout implements TextLayout {

    private float scl = 1f;
    private UserFont font;

    private String text;

    private TextFormat format;

    public UserTextLayout(UserFont f, TextFormat format, String text, float wrapWidth) {
        font = f;
        this.text = text;
        this.format = format;
        scl = 1f;
    }

    @Override
    public int linesCount() {
        return 1;
    }

    @Override
    public float lineHeight() {
        return font.getLineHeight();
    }

    @Override
    public IPoint2D getBounds(IPoint2D target) {
        IPoint2D d;
        if (target == null) {
            d = new Point2D();
        } else {
            d = target;
        }
        // Width is the measured text and height the font size, not its line height, each times the
        // scale. A non-null target is filled and returned instead of allocating a new point.
        d.set(font.measureText(text, format.isAntialiased()) * scl, font.getSize() * scl);
        return d;
    }

    @Override
    public TextLine[] getLines() {
        // The new line takes its font from the format's font instance, not from this layout's font
        // field.
        return new TextLine[]{new UserTextLine(text, format)};
    }

    @Override
    public void drawText(G2D ctx, float ox, float oy, HPos align, float sx, float sy) {
        font.renderLine(ctx, text, ox, oy, sx * scl, sy * scl);
    }

}
