/*
 * Holds the font family, style, size, color and optional fill, stroke, shadow and line decorations
 * used to draw text, and turns them into a cached Font, layouts, text lines and measurements
 * through Fonts. Every setter compares the new value with the current one and calls invalidate
 * only on a real change; invalidate drops the cached Font and then runs the observable base's
 * invalidate, so the next getFontInstance call rebuilds the font. Both set and setup turn
 * notifications off while they change many fields and turn them back on at the end. adjustMetrics
 * grows text bounds so stroke and shadow fit inside them.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.text.Font;
import com.bralevo.ngm.uicore.graphic.text.FontMetrics;
import com.bralevo.ngm.uicore.graphic.text.SimpleTextRenderer;
import com.bralevo.ngm.uicore.graphic.text.TextLayout;
import com.bralevo.ngm.uicore.graphic.text.TextLine;
import com.bralevo.ngm.uicore.graphic.text.TextRenderer;
import com.bralevo.ngm.uicore.project.Fonts;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.Color;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.binding.ObservableBase;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;

import java.util.Arrays;

/**
 * Container of the text styles
 */
@Dynamic
public final class TextFormat extends ObservableBase implements ConfigurableResource {

    public static final float AUTOWRAP = -1;
    /**
     * Same value the one-argument getLayout and getBounds pass as the wrap width.
     */
    public static final float NOWRAP = Float.MAX_VALUE;

    /**
     * Shared mutable instance; setup passes its font and size as the fallback values when reading
     * those keys.
     */
    public static final TextFormat DEFAULT = new TextFormat();

    private String font;
    private FontStyle style;
    private float size;
    private int color;

    private Stroke stroke;
    private Shadow shadow;
    private Decoration underline;
    private Decoration overline;
    private Decoration linethrough;

    private FillStyle fillStyle;

    private boolean antialiased;

    /**
     * Lazily built by getFontInstance and cleared by invalidate, so any font, style, size or
     * effect change forces a new lookup.
     */
    private Font fontInstance;
    /**
     * Created on first getRenderer call and bound to this format; invalidate does not reset it.
     */
    TextRenderer renderer;

    public TextFormat() {
        this.font = "sans-serif";
        this.style = FontStyle.PLAIN;
        this.size = 12f;
        this.color = 0xFF000000;
        this.antialiased = true;
    }

    /**
     * this() must run first: setFont calls equals on the current font, which is non-null only
     * after the defaults are set.
     */
    public TextFormat(String font) {
        this();
        setFont(font);
    }

    public TextLayout getLayout(String text, float wrapWidth) {
        return Fonts.createLayout(this, text, wrapWidth);
    }

    public TextLayout getLayout(String text) {
        return getLayout(text, Float.MAX_VALUE);
    }

    public TextLine createTextLine(String text) {
        return Fonts.createTextLine(this, text);
    }

    public IPoint2D getBounds(String text, float wrapWidth) {
        return getLayout(text, wrapWidth).getBounds(null);
    }

    public IPoint2D getBounds(String text) {
        return getBounds(text, Float.MAX_VALUE);
    }

    public FontMetrics getFontMetrics() {
        return getFontInstance().getMetrics();
    }

    public float measureWidth(String text) {
        return getFontInstance().measureText(text, isAntialiased());
    }

    /**
     * If Fonts.getFont returns null the cache stays empty and the lookup is retried on the next
     * call, which is what lets the overload below fall back to a default.
     */
    public Font getFontInstance() {
        if (fontInstance == null) {
            fontInstance = Fonts.getFont(getFont(), getStyle(), getSize());
        }
        return fontInstance;
    }

    public Font getFontInstance(Font deflt) {
        Font font = getFontInstance();
        return font != null ? font : deflt;
    }

    /**
     * The cache is cleared before the base invalidate, so any code reached from there that asks
     * for the font gets one built from the new values.
     */
    @Override
    protected void invalidate() {
        fontInstance = null;
        super.invalidate();
    }

    /**
     * Each setter still calls the overridden invalidate, so the cached font is dropped even while
     * notifications are off. Stroke and decoration values are rebuilt as new objects, but the fill
     * style and the shadow offset array are the same references fmt holds.
     */
    public TextFormat set(TextFormat fmt) {
        setNotificationsEnabled(false);
        setFont(fmt.getFont());
        setSize(fmt.getSize());
        setStyle(fmt.getStyle());
        setColor(fmt.getColor());
        setFillStyle(fmt.getFillStyle());
        setStroke(fmt.getStroke());
        setUnderline(fmt.getUnderline());
        setOverline(fmt.getOverline());
        setLinethrough(fmt.getLinethrough());
        setShadow(fmt.getShadow());
        setAntialiased(fmt.isAntialiased());
        setNotificationsEnabled(true);
        return this;
    }

    public TextFormat copy() {
        return new TextFormat().set(this);
    }

    /**
     * Only keys present in cfg are applied, so an absent key keeps the current value; the legacy
     * 'name' key is read only when 'font' is missing.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        setNotificationsEnabled(false);

        if (cfg.contains(CFG.FONT)) {
            setFont(cfg.getString(CFG.FONT, DEFAULT.getFont()));
        } else if (cfg.contains("name")) {
            Logger.warn("TextFormat: 'name' parameter is deprecated and will be REMOVED! Use 'font' instead");
            setFont(cfg.getString("name", DEFAULT.getFont()));
        }
        if (cfg.contains(CFG.SIZE)) {
            setSize(cfg.getFloat(CFG.SIZE, DEFAULT.getSize()));
        }
        if (cfg.contains(CFG.STYLE)) {
            setStyle(FontStyle.parse(cfg.getString(CFG.STYLE), FontStyle.PLAIN));
        }
        if (cfg.contains(CFG.COLOR)) {
            // An unparsable color falls back to the current color, not to the default black.
            setColor((JMM.webColor(cfg.getValue(CFG.COLOR), getColor())));
        }
        if (cfg.contains(CFG.FILL)) {
            setFillStyle(FillStyle.parse(cfg.get(CFG.FILL)));
        }
        if (cfg.contains(CFG.STROKE)) {
            // The Decoration from setupDecoration is turned into a Stroke by setStroke; a null
            // result, such as an array node, removes any existing stroke.
            setStroke(setupDecoration(cfg, CFG.STROKE));
        }
        // A shadow is read only from an object node; its color falls back to opaque black and its
        // offset to {2, 2}.
        if (cfg.isObject(CFG.SHADOW)) {
            JMObject<JMNode> scfg = (JMObject) cfg.get(CFG.SHADOW);
            setShadow(JMM.webColor(scfg.getValue(CFG.COLOR), 0xFF000000), JMM.array(scfg.get("offset"), new int[]{2, 2}));
        }
        if (cfg.contains(CFG.OVERLINE)) {
            // These three are assigned to the fields directly, not through their setters.
            overline = setupDecoration(cfg, CFG.OVERLINE);
        }
        if (cfg.contains(CFG.LINETHROUGH)) {
            linethrough = setupDecoration(cfg, CFG.LINETHROUGH);
        }
        if (cfg.contains(CFG.UNDERLINE)) {
            underline = setupDecoration(cfg, CFG.UNDERLINE);
        }

        setNotificationsEnabled(true);
    }

    /**
     * Accepts either an object with color and thickness, for example {color: "#f00", thickness:
     * 2}, or a bare color value, which gets thickness 1; other node types give null. A thickness
     * of zero or less throws from the Decoration constructor.
     */
    private Decoration setupDecoration(JMObject<JMNode> cfg, String key) {
        Decoration deco = null;
        if (cfg.isObject(key)) {
            JMObject<JMNode> scfg = JMM.toObject(cfg.get(key));
            deco = new Decoration(JMM.webColor(scfg.getValue(CFG.COLOR), 0xFF000000),
                    scfg.getValue("thickness").asFloat(1f));
        } else if (cfg.isValue(key)) {
            deco = new Decoration(JMM.webColor(cfg.getValue(key), 0xFF000000), 1f);
        }
        return deco;
    }

    // =========================================================================
    // GETTERS/SETTERS
    // =========================================================================

    public String getFont() {
        return font;
    }

    public TextFormat setFont(String family) {
        if (!this.font.equals(family)) {
            this.font = family;
            invalidate();
        }
        return this;
    }

    public float getSize() {
        return size;
    }

    public TextFormat setSize(float size) {
        // Zero and negative sizes are rejected before the comparison, so a valid format never
        // holds such a size.
        if (size <= 0) {
            throw new IllegalArgumentException("Font size must be greater than zero: " + size + " given");
        }
        if (this.size != size) {
            this.size = size;
            invalidate();
        }
        return this;
    }

    public FontStyle getStyle() {
        return style;
    }

    public TextFormat setStyle(FontStyle style) {
        if (this.style != style) {
            this.style = style;
            invalidate();
        }
        return this;
    }

    public boolean isAntialiased() {
        return antialiased;
    }

    public void setAntialiased(boolean antialiased) {
        if (this.antialiased != antialiased) {
            this.antialiased = antialiased;
            invalidate();
        }
    }

    public int getColor() {
        return color;
    }

    public TextFormat setColor(int color) {
        if (this.color != color) {
            this.color = color;
            invalidate();
        }
        return this;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    public TextFormat setFillStyle(FillStyle fillStyle) {
        // Compared by reference, so an equal but distinct FillStyle still counts as a change and
        // invalidates.
        if (this.fillStyle != fillStyle) {
            this.fillStyle = fillStyle;
            invalidate();
        }
        return this;
    }

    /**
     * True when the color is not fully transparent or a fill style is set.
     */
    public boolean hasFill() {
        return !Color.isTransparent(getColor()) || getFillStyle() != null;
    }

    public void applyFill(G2DState state) {
        applyFill(state, 0, 0);
    }

    public void applyFill(G2DState state, float width, float height) {
        // A fill style, when set, takes precedence over the plain color.
        FillStyle fill = getFillStyle();
        if (fill != null) {
            state.setFillStyle(fill);
        } else {
            state.setFillColor(getColor());
        }
    }

    public Stroke getStroke() {
        return stroke;
    }

    /**
     * Null removes the stroke; otherwise color and thickness are copied into a new Stroke by the
     * public overload.
     */
    protected TextFormat setStroke(Decoration stroke) {
        if (stroke == null) {
            removeStroke();
        } else {
            setStroke(stroke.getColor(), stroke.getThickness());
        }
        return this;
    }

    public TextFormat setStroke(int color, float thickness) {
        // Decoration.equals returns false for a null stroke, so the first call always creates one.
        if (!Decoration.equals(stroke, color, thickness)) {
            stroke = new Stroke(color, thickness);
            invalidate();
        }
        return this;
    }

    public TextFormat removeStroke() {
        if (stroke != null) {
            stroke = null;
            invalidate();
        }
        return this;
    }

    public Shadow getShadow() {
        return shadow;
    }

    public boolean hasStroke() {
        // Thickness at or below 0.01 counts as no stroke, so 0.005 is ignored by adjustMetrics.
        return stroke != null && !Color.isTransparent(stroke.getColor()) && stroke.getThickness() > 0.01f;
    }

    public boolean hasShadow() {
        return shadow != null && !Color.isTransparent(shadow.getColor());
    }

    protected TextFormat setShadow(Shadow shadow) {
        if (shadow == null) {
            removeShadow();
        } else {
            setShadow(shadow.getColor(), shadow.getOffset());
        }
        return this;
    }

    public TextFormat setShadow(int color, int[] offset) {
        // A new Shadow is built first because comparison goes through Shadow.equals, which checks
        // the offsets element by element; a null offset becomes {2, 2}.
        Shadow newShadow = new Shadow(color, offset);
        if (!Cmp.equals(shadow, newShadow)) {
            shadow = newShadow;
            invalidate();
        }
        return this;
    }

    public TextFormat removeShadow() {
        if (shadow != null) {
            shadow = null;
            invalidate();
        }
        return this;
    }

    public Decoration getOverline() {
        return overline;
    }

    /**
     * Same null-removes, otherwise copy-into-new-object pattern as setStroke; underline and
     * linethrough below follow it too.
     */
    protected TextFormat setOverline(Decoration value) {
        if (value == null) {
            removeOverline();
        } else {
            setOverline(value.getColor(), value.getThickness());
        }
        return this;
    }

    public TextFormat setOverline(int color, float thickness) {
        if (!Decoration.equals(overline, color, thickness)) {
            overline = new Decoration(color, thickness);
            invalidate();
        }
        return this;
    }

    public TextFormat removeOverline() {
        if (overline != null) {
            overline = null;
            invalidate();
        }
        return this;
    }

    public Decoration getLinethrough() {
        return linethrough;
    }

    protected TextFormat setLinethrough(Decoration value) {
        if (value == null) {
            removeLinethrough();
        } else {
            setLinethrough(value.getColor(), value.getThickness());
        }
        return this;
    }

    public TextFormat setLinethrough(int color, float thickness) {
        if (!Decoration.equals(linethrough, color, thickness)) {
            linethrough = new Decoration(color, thickness);
            invalidate();
        }
        return this;
    }

    public TextFormat removeLinethrough() {
        if (linethrough != null) {
            linethrough = null;
            invalidate();
        }
        return this;
    }

    public Decoration getUnderline() {
        return underline;
    }

    protected TextFormat setUnderline(Decoration value) {
        if (value == null) {
            removeUnderline();
        } else {
            setUnderline(value.getColor(), value.getThickness());
        }
        return this;
    }

    public TextFormat setUnderline(int color, float thickness) {
        if (!Decoration.equals(underline, color, thickness)) {
            underline = new Decoration(color, thickness);
            invalidate();
        }
        return this;
    }

    public TextFormat removeUnderline() {
        if (underline != null) {
            underline = null;
            invalidate();
        }
        return this;
    }

    // =========================================================================
    // Overrides

    @Override
    public boolean equals(Object o) {
        // Antialiasing is not compared, so formats differing only in that flag are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final TextFormat that = (TextFormat) o;

        if (color != that.color) return false;
        if (size != that.size) return false;
        if (style != that.style) return false;
        if (!Cmp.equals(font, that.font)) return false;
        if (!Cmp.equals(shadow, that.shadow)) return false;
        if (!Cmp.equals(stroke, that.stroke)) return false;
        if (!Cmp.equals(underline, that.underline)) return false;
        if (!Cmp.equals(overline, that.overline)) return false;
        if (!Cmp.equals(linethrough, that.linethrough)) return false;

        return Cmp.equals(fillStyle, that.fillStyle);
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields equals compares (fill style is left out), which keeps equal
        // formats hashing equal.
        int result = font != null ? font.hashCode() : 0;
        result = 31 * result + (style != null ? style.hashCode() : 0);
        // Zero maps to 0 here, though setSize already rejects a size of zero.
        result = 31 * result + (size != +0.0f ? Float.floatToIntBits(size) : 0);
        result = 31 * result + color;
        result = 31 * result + (stroke != null ? stroke.hashCode() : 0);
        result = 31 * result + (shadow != null ? shadow.hashCode() : 0);
        result = 31 * result + (underline != null ? underline.hashCode() : 0);
        result = 31 * result + (overline != null ? overline.hashCode() : 0);
        result = 31 * result + (linethrough != null ? linethrough.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only color, font, size, style, stroke and shadow are included.
        return "TextFormat [" +
                "color=" + color +
                ", font=" + font +
                ", size=" + size +
                ", style=" + style +
                ", stroke=" + stroke +
                ", shadow=" + shadow +
                "]";
    }

    public TextRenderer getRenderer() {
        if (renderer == null) {
            renderer = new SimpleTextRenderer(this);
        }
        return renderer;
    }

    /**
     * Mutates the metrics rectangle in place: the top-left corner stays fixed and only the far
     * corner grows. With bounds 0,0 to 100,20, stroke thickness 2 and shadow offset [-3, 4], the
     * far corner becomes 105,26, since the offset's absolute values are added.
     */
    public void adjustMetrics(TextLine.Metrics metrics) {
        Rectangle rect = metrics.bounds();
        float x = rect.x();
        float y = rect.y();
        float mx = rect.maxX();
        float my = rect.maxY();

        //compute size with stroke
        if (hasStroke()) {
            float t2 = getStroke().getThickness();
            mx += t2;
            my += t2;
        }

        //compute size with shadow
        if (hasShadow()) {
            int[] offset = getShadow().getOffset();
            mx += Math.abs(offset[0]);
            my += Math.abs(offset[1]);
        }

        rect.setFrameFromDiagonal(x, y, mx, my);

    }

    // =========================================================================
    // Inner classes

    public static class Decoration {
        /**
         * Immutable color and thickness of a line effect; the constructor rejects any thickness of
         * zero or less.
         */
        private final int color;
        private final float thickness;

        public Decoration(int color, float thickness) {
            if (thickness <= 0)
                throw new IllegalArgumentException("Expected valid line thickness, " + thickness + " given.");
            this.color = color;
            this.thickness = thickness;
        }

        /**
         * Null-safe helper the setters use to skip creating an identical decoration.
         */
        public static boolean equals(Decoration deco, int color, float thickness) {
            return deco != null && deco.equals(color, thickness);
        }

        public int getColor() {
            return color;
        }

        public float getThickness() {
            return thickness;
        }

        /**
         * Exact float comparison, so 1.0f and 1.0000001f count as different.
         */
        public boolean equals(int color, float thickness) {
            return getColor() == color && getThickness() == thickness;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass check means a Stroke never equals a plain Decoration with the same
            // color and thickness.
            if (o == null || getClass() != o.getClass()) return false;
            Decoration other = (Decoration) o;
            return color == other.color && other.thickness == thickness;
        }

        @Override
        public int hashCode() {
            int result = color;
            result = 31 * result + (thickness != +0.0f ? Float.floatToIntBits(thickness) : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Decoration [" +
                    "color=" + color +
                    ", thickness=" + thickness +
                    "]";
        }

        /**
         * Text key of thickness then color, for example thickness 1.5 and color 0xFF000000 give
         * "1.5 -16777216".
         */
        public String hash() {
            return thickness + " " + color;
        }
    }

    /**
     * Separate type so a stroke and a line decoration with equal values stay unequal.
     */
    public static class Stroke extends Decoration {
        public Stroke(int color, float thickness) {
            super(color, thickness);
        }
    }

    public static class Shadow {
        /**
         * The array passed to the constructor, held without copying; getOffset returns that same
         * array.
         */
        private final int[] offset;
        private final int color;

        /**
         * @param color  Text shadow color
         * @param offset Offset: [x, y]
         */
        public Shadow(int color, int[] offset) {
            this.offset = offset == null ? new int[]{2, 2} : offset;
            this.color = color;
        }

        public int[] getOffset() {
            return offset;
        }

        public int getColor() {
            return color;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final Shadow shadow = (Shadow) o;

            if (color != shadow.color) return false;
            // Arrays.equals compares offsets by content, not identity.
            return Arrays.equals(offset, shadow.offset);
        }

        @Override
        public int hashCode() {
            int result = color;
            result = 31 * result + (offset != null ? Arrays.hashCode(offset) : 0);
            return result;
        }

        public String hash() {
            // Needs at least two offset entries; offset [2, 2] with color 0xFF000000 gives "2x2
            // -16777216".
            return offset[0] + "x" + offset[1] + " " + color;
        }
    }

    /**
     * Keys read by setup; COLOR is also read inside the shadow and decoration objects.
     */
    public interface CFG {
        String FONT = "font";
        String SIZE = "size";
        String STYLE = "style";
        String COLOR = "color";
        String FILL = "fill";
        String STROKE = "stroke";
        String SHADOW = "shadow";
        String UNDERLINE = "underline";
        String OVERLINE = "overline";
        String LINETHROUGH = "linethrough";
    }

}
