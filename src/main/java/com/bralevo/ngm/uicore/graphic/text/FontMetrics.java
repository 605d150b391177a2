/*
 * Holds a font's vertical metrics and its reference widths for layout. Direct stores them as fixed
 * numbers. adjustWidth uses the em width to widen measured text for slanted styles.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;

public interface FontMetrics {

    public float scWidth();        // space (' ') advance width

    public float emWidth();        // em ('m') advance width

    /**
     * Full line box height; AndroidFont fills it with bottom minus top from its Paint metrics.
     */
    public float height();

    /**
     * Positive distance above the baseline.
     */
    public float ascent();

    public float descent();

    public float leading();

    /**
     * Returns a measured width plus any slack the style needs.
     */
    public float adjustWidth(FontStyle style, float width);


    /**
     * Font metrics stored as plain values.
     */
    public static class Direct implements FontMetrics {

        private float height;
        private float ascent;
        private float descent;
        private float leading;
        private float emwidth;
        private float scwidth;

        /**
         * Leaves every value at 0.
         */
        protected Direct() {
        }

        public Direct(float height, float ascent, float descent, float leading,
                float emwidth, float scwidth) {
            this.height = height;
            this.ascent = ascent;
            this.descent = descent;
            this.leading = leading;
            this.emwidth = emwidth;
            this.scwidth = scwidth;
        }

        @Override
        public float scWidth() {
            return scwidth;
        }

        @Override
        public float emWidth() {
            return emwidth;
        }

        @Override
        public float height() {
            return height;
        }

        @Override
        public float ascent() {
            return ascent;
        }

        @Override
        public float descent() {
            return descent;
        }

        @Override
        public float leading() {
            return leading;
        }

        @Override
        public float adjustWidth(FontStyle style, float width) {
            // ITALIC adds an eighth of the em width and BOLD_ITALIC a sixth, while PLAIN and BOLD
            // are returned unchanged; with em width 12 and width 100, ITALIC gives 101.5 and
            // BOLD_ITALIC gives 102.
            switch (style) {
                case ITALIC:
                    width += emWidth() / 8;
                    break;
                case BOLD_ITALIC:
                    width += emWidth() / 6;
                    break;
            }
            return width;
        }

        @Override
        public String toString() {
            return "FontMetrics{" + "height=" + height + ", ascent=" + ascent + ", descent=" + descent + ", leading=" + leading + ", emwidth=" + emwidth + ", scwidth=" + scwidth + '}';
        }
    }
}
