/*
 * Base font identified by name, style and size, with metrics attached later through setMetrics and
 * text measurement left to subclasses. derive asks the owning TextManager for a font of the same
 * name and style at another size.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;

public abstract class SystemFont implements Font {

    private final TextManager mgr;
    private final String name;
    private final FontStyle style;
    private final float size;
    /**
     * Stays null until setMetrics is called; it is the only field that can change.
     */
    private FontMetrics metrics;

    protected SystemFont(TextManager mgr, String name, FontStyle style, float size) {
        this.mgr = mgr;
        this.name = name;
        this.style = style;
        this.size = size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public FontStyle getStyle() {
        return style;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public Font derive(float size) {
        return getTextManager().createFont(name, style, size);
    }

    protected TextManager getTextManager() {
        return mgr;
    }

    public void setMetrics(FontMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public FontMetrics getMetrics() {
        return metrics;
    }

    @Override
    public int hashCode() {
        // The cast truncates the size, so 12 and 12.5 share a hash. This stays consistent with
        // equals, because fonts that are equal have equal sizes.
        return name.hashCode() ^ style.hashCode() ^ (int) size;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof SystemFont) {
            final SystemFont otherFont = (SystemFont) other;
            // The manager and metrics are ignored, so fonts from different managers can compare
            // equal; style is compared by reference.
            result = name.equals(otherFont.name) && (style == otherFont.style) && (size == otherFont.size);
        }
        return result;
    }

    @Override
    public String toString() {
        return name + " " + style + " " + size + "px";
    }

    @Override
    public abstract float measureText(String text, boolean kerning);
}
