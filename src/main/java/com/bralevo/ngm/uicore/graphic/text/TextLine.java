/*
 * Base for a single laid-out line of text. It keeps the string, its TextFormat and one Metrics
 * record that subclasses fill in. Size and vertical advance are read from that record, and
 * painting is passed to the renderer obtained from the format.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.resources.TextFormat;

public abstract class TextLine {

    /**
     * Owned by this line and handed out by reference; subclasses fill it in place rather than
     * replacing it.
     */
    private Metrics metrics = new Metrics();

    private String text;
    private TextFormat format;

    public TextLine() {
    }

    public TextLine(String text, TextFormat format) {
        this.text = text;
        this.format = format;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setFormat(TextFormat format) {
        this.format = format;
    }

    public TextFormat getFormat() {
        return format;
    }


    /**
     * SystemTextLine overrides width and height to compute them directly rather than reading the
     * bounds.
     */
    public float width() {
        return getMetrics().bounds().width();
    }

    public float height() {
        return getMetrics().bounds().height();
    }

    /**
     * Distance to the next baseline: ascent 10, descent 3 and leading 2 give 15 with leading and
     * 13 without.
     */
    public float advanceY(boolean withLeading) {
        Metrics lm = getMetrics();
        return withLeading ? lm.ascent() + lm.descent() + lm.leading() : lm.ascent() + lm.descent();
    }

    /**
     * Throws NullPointerException when the line was built without a format.
     */
    public void paint(G2D ctx, float ox, float oy) {
        TextFormat f = getFormat();
        f.getRenderer().paint(this, ctx, ox, oy);
    }

    public Metrics getMetrics() {
        return metrics;
    }

    private float prefixPad() {
        return 0f;
    }

    private float prefixLen() {
        return 0f;
    }

    private float suffixPad() {
        return 0f;
    }

    private float suffixLen() {
        return 0f;
    }


    public abstract void fillText(G2D ctx, float ox, float oy);

    public abstract void strokeText(G2D ctx, float ox, float oy);


    public static class Metrics {

        private float ascent;
        private float descent;
        private float leading;

        private float padPrefix;
        private float padSuffix;

        /**
         * Final, so the Rectangle returned by bounds() is always the same object; set and
         * setBounds only overwrite its values.
         */
        private final Rectangle bounds = new Rectangle();


        public Metrics() {
        }

        public Metrics copy() {
            return new Metrics().set(this);
        }

        /**
         * Takes every field from proto, including the pad values that have no setters here, and
         * returns this for chaining.
         */
        public Metrics set(Metrics proto) {
            bounds.setBounds(proto.bounds());
            ascent = proto.ascent();
            descent = proto.descent();
            leading = proto.leading();
            padPrefix = proto.padPrefix;
            padSuffix = proto.padSuffix;
            return this;
        }

        public Rectangle bounds() {
            return bounds;
        }

        public void setBounds(float x, float y, float width, float height) {
            bounds.setBounds(x, y, width, height);
        }

        public float ascent() {
            return ascent;
        }

        public float descent() {
            return descent;
        }

        public float leading() {
            return leading;
        }

        /**
         * Setters return this so they chain, as in setAscent(a).setDescent(d).setLeading(l).
         */
        public Metrics setAscent(float ascent) {
            this.ascent = ascent;
            return this;
        }

        public Metrics setDescent(float descent) {
            this.descent = descent;
            return this;
        }

        public Metrics setLeading(float leading) {
            this.leading = leading;
            return this;
        }

        @Override
        public String toString() {
            return "Metrics{" +
                    "bounds=" + bounds +
                    ", ascent=" + ascent +
                    ", descent=" + descent +
                    ", leading=" + leading +
                    '}';
        }
    }

}
