/*
 * Holds one laid-out line of text together with the Android font metrics it was measured with. Its
 * bounds are the measured width by ascent plus descent. draw renders the line on a Canvas using
 * the caller's Paint, set up for the line's font.
 */
package com.bralevo.ngm.uicore.graphic.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.resources.TextFormat;

public class AndroidTextLine extends SystemTextLine {

    private final AndroidFont font;
    private final Paint.FontMetrics metrics;

    AndroidTextLine(String text, TextFormat format, AndroidFont font, Paint.FontMetrics metrics, float width) {
        // Paint.FontMetrics ascent is negative, so -ascent + descent is the full line height.
        super(text, format, new Rectangle(0f, 0f, width, -metrics.ascent + metrics.descent));
        this.font = font;
        this.metrics = metrics;
    }

    @Override
    public float ascent() {
        return -metrics.ascent;
    }

    @Override
    public float descent() {
        return metrics.descent;
    }

    @Override
    public float leading() {
        return metrics.leading;
    }

    public void draw(Canvas canvas, float x, float y, Paint paint) {
        // Only anti-aliasing is restored afterward; the typeface, text size and subpixel flag stay
        // changed on the caller's Paint.
        boolean oldAA = paint.isAntiAlias();
        paint.setAntiAlias(getFormat().isAntialiased());
        try {
            paint.setTypeface(font.typeface);
            paint.setTextSize(font.getSize());
            paint.setSubpixelText(true);
            // y is the top of the line; subtracting the negative ascent moves the draw point down
            // to the baseline.
            canvas.drawText(getText(), x, y - metrics.ascent, paint);
        } finally {
            paint.setAntiAlias(oldAA);
        }
    }
}
