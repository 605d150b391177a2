/*
 * Text line drawn with the UserFont taken from its format; its metrics are filled once, in the
 * constructor.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.TextFormat;

public class UserTextLine extends TextLine {

    UserFont font;

    public UserTextLine(String text, TextFormat format) {
        super(text, format);
        // Throws ClassCastException when the format's font instance is not a UserFont.
        font = (UserFont) format.getFontInstance();
        initMetrics();
    }

    private void initMetrics() {
        Metrics metrics = getMetrics();

        FontMetrics fm = font.getMetrics();
        // Bounds start at the origin, with the measured width and the line height; because this
        // runs only in the constructor, a later setText does not update them.
        metrics.setBounds(0, 0, font.measureText(getText()), fm.height());
        metrics.setAscent(fm.ascent()).setDescent(fm.descent()).setLeading(fm.leading());
    }

    @Override
    public void fillText(G2D ctx, float ox, float oy) {
        // Drawn at scale 1, matching the width measured for the bounds.
        font.renderLine(ctx,getText(), ox, oy, 1, 1);
    }

    @Override
    public void strokeText(G2D ctx, float ox, float oy) {
    }
}
