/*
 * Wraps an Android Typeface as a SystemFont of a given size. The constructor resolves the
 * typeface, and initPaint then builds an anti-aliased Paint and derives the font's metrics from
 * it. getPaint lends that Paint, or a non-anti-aliased twin built on first use, to callers that
 * measure or lay out text. derive keeps the same typeface and ligature list and changes only the
 * size.
 */
package com.bralevo.ngm.uicore.graphic.text;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.bralevo.ngm.uicore.common.FontStyle;

class AndroidFont extends SystemFont {

    /**
     * Shared empty array, so ligatureHacks is never null and callers can test its length directly.
     */
    private static final String[] NO_HACKS = {};

    final public Typeface typeface;
    final public String[] ligatureHacks;
    private Paint paint;
    private Paint paintAliased;

    public AndroidFont(AndroidTextManager textManager, String name, FontStyle style, float size, Typeface typeface, String[] ligatureHacks) {
        super(textManager, name, style, size);
        // A null typeface falls back to one created from the face name and the style mapped by
        // toAndroidStyle.
        this.typeface = (typeface == null) ? Typeface.create(name, toAndroidStyle(style)) : typeface;
        this.ligatureHacks = (ligatureHacks == null) ? NO_HACKS : ligatureHacks;
        initPaint();
    }
    
    /**
     * Must run after typeface is set, because the Paint is built from it; the constructor calls it
     * last.
     */
    protected void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(getSize());
        paint.setSubpixelText(true);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Android reports ascent as negative above the baseline, so it is negated to store a
        // positive ascent: an ascent of -11 is stored as 11.
        float height = fm.bottom - fm.top;
        // The advance widths of 'm' and of a space become the em and space widths in the metrics.
        float emwidth = paint.measureText("m", 0, 1);
        float scwidth = paint.measureText(" ", 0, 1);
        setMetrics(new FontMetrics.Direct(height, -fm.ascent, fm.descent, fm.leading, emwidth, scwidth));
    }

    public Paint getPaint(boolean antialias) {
        if (antialias) return paint;
        // Built only on the first request for aliased text, with the same typeface, size and
        // subpixel setting but flags 0.
        if (paintAliased == null) {
            paintAliased = new Paint(0);
            paintAliased.setTypeface(typeface);
            paintAliased.setTextSize(getSize());
            paintAliased.setSubpixelText(true);
        }
        return paintAliased;
    }

    @Override
    public float measureText(String text, boolean antialiased) {
        Paint p = getPaint(antialiased);
        return p.measureText(text);
    }

    @Override
    public Font derive(float size) {
        // Builds a new instance directly, so it bypasses the text manager's font cache.
        return new AndroidFont(getTextManager(), getName(), getStyle(), size, typeface, ligatureHacks);
    }

    @Override
    protected AndroidTextManager getTextManager() {
        return (AndroidTextManager) super.getTextManager();
    }

    /**
     * PLAIN keeps 0, the normal Android style.
     */
    public static int toAndroidStyle(FontStyle style) {
        int astyle = 0;
        switch (style) {
            case PLAIN:
                break;
            case BOLD:
                astyle = Typeface.BOLD;
                break;
            case ITALIC:
                astyle = Typeface.ITALIC;
                break;
            case BOLD_ITALIC:
                astyle = Typeface.BOLD_ITALIC;
                break;
        }
        return astyle;
    }
}
