/*
 * Caches an image of a text string and paints it aligned inside a target box. Setters bump two
 * counters: layoutRequests, which makes the inner Measurements rebuild the TextLayout and bounds
 * on next access, and redrawRequests, which makes paint re-render. When a redraw is pending, paint
 * renders into one reusable G2D cache, through render for natural size or renderFit for fit modes,
 * then draws the cached image offset by the horizontal and vertical alignment. Fit modes scale the
 * text toward the target or a fit base, and requiredFontHeight caps the resulting line height.
 */
package com.bralevo.ngm.uicore.graphic.paint;

import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.text.TextLayout;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.utils.MathUtils;

import playn.core.Image;

public class TextPainter {

    static final String EMPTY_STR = "";
    /**
     * When true, both render paths outline the image with a translucent green stroke.
     */
    public static boolean DEBUG = false;
    /**
     * Line height scaled by the last render, taken before the requiredFontHeight cap is applied.
     */
    private float prefFontHeight = 0;
    /**
     * Upper limit for the rendered line height; zero or less disables the cap.
     */
    private float requiredFontHeight = 0;
    private String text = EMPTY_STR;
    private TextFormat format = TextFormat.DEFAULT;
    private final IPoint2D size = new Point2D(1, 1);

    public String getText() {
        return text;
    }

    public TextFormat getFormat() {
        return format;
    }

    public float width() {
        return size.x();
    }

    public float height() {
        return size.y();
    }
    private HPos hpos = HPos.LEFT;
    private VPos vpos = VPos.TOP;
    private Transform2D transform;
    /**
     * -1 means the wrap width is derived by wrapWidth(); Float.MAX_VALUE means no wrapping.
     */
    private float wrapWidth = -1f;
    /**
     * Starts at 1 so the first Measurements access builds a layout; update rebuilds while this is
     * nonzero and lowers it by one per rebuild.
     */
    private int layoutRequests = 1;

    public HPos getHPos() {
        return hpos;
    }

    public VPos getVPos() {
        return vpos;
    }

    public Transform2D getTransform() {
        return transform;
    }
    /**
     * Bit flags for setFit: grow lets the text scale above its natural bounds, shrink below them,
     * and unproportional scales each axis on its own.
     */
    public static final int fitUnproportional = 0x1;
    public static final int fitGrow = 0x2;
    public static final int fitShrink = 0x4;
    /**
     * paint draws nothing when the width or height is at most this value.
     */
    static final int MIN_PAINT_SIZE = 3;
    private int fit = 0;
    private Bias fitBias = Bias.FILLIN;
    /**
     * -1 on an axis means no base is set for that axis.
     */
    private final IPoint2D fitBase = new Point2D(-1, -1);

    public void setFit(int fit) {
        if (this.fit != fit) {
            this.fit = fit;
            layoutChanged();
        }
    }

    public void setFitBias(Bias bias) {
        if (this.fitBias != bias) {
            this.fitBias = bias;
            layoutChanged();
        }
    }

    /**
     * The base affects how paint scales the target size, and also the wrap width when fit is on
     * and wrapWidth is -1; only then a new layout is needed.
     */
    public void setFitBase(float fitWidth, float fitHeight) {
        this.fitBase.set(fitWidth, fitHeight);
        if (isFitEnabled() && getWrapWidth() == -1) {
            layoutChanged();
        } else {
            requestRender();
        }
    }

    public boolean isFitEnabled() {
        // Fit counts as enabled only when grow or shrink is set: fit 1 (unproportional alone) is
        // off, while 2, or 5 (unproportional with shrink), are on.
        return this.fit > fitUnproportional;
    }

    public boolean isFitShrink() {
        return (this.fit & fitShrink) != 0;
    }

    public boolean isFitGrow() {
        return (this.fit & fitGrow) != 0;
    }

    public boolean isFitProportional() {
        return (this.fit & fitUnproportional) == 0;
    }

    public Bias getFitBias() {
        return fitBias;
    }

    public IPoint2D getFitBase() {
        return fitBase;
    }
    private final Measurements measurements = new Measurements();
    private Image result;
    /**
     * Starts at 1 so the first paint renders; requestRender adds one, setRendered removes one.
     */
    private int redrawRequests = 1;
    /**
     * Whole-pixel size set by the last getCache call, used by paint as the drawn part of the
     * image.
     */
    private final IPoint2D renderedSize = new Point2D();

    public void setFormat(TextFormat value) {
        // Null is treated as TextFormat.DEFAULT, and an equal format causes no relayout.
        if (!format.equals(value == null ? TextFormat.DEFAULT : value)) {
            format = value == null ? TextFormat.DEFAULT : value;
            layoutChanged();
        }
    }

    public void setText(String value) {
        if (!text.equals(value == null ? EMPTY_STR : value)) {
            text = value == null ? EMPTY_STR : value;
            layoutChanged();
        }
    }

    public void setTextData(String text, TextFormat textFormat) {
        setFormat(textFormat);
        setText(text);
    }

    public float getRequiredFontHeight() {
        return requiredFontHeight;
    }

    /**
     * A new layout is requested only when the last rendered font height reaches the new limit or
     * was capped by the old one; otherwise the change would have no effect.
     */
    public void setRequiredFontHeight(float requiredFontHeight) {
        if (this.requiredFontHeight != requiredFontHeight) {
            float oldRequired = this.requiredFontHeight;
            this.requiredFontHeight = requiredFontHeight;
            // Example: old cap 0, new 12, pref 16 relayouts since 16 >= 12; old 12, new 20, pref
            // 16 relayouts since the old cap applied; old 20, new 30, pref 16 does nothing.
            if (prefFontHeight >= requiredFontHeight
                    || (oldRequired > 0 && prefFontHeight > oldRequired)) {
                layoutChanged();
            }
        }
    }

    public float getPrefFontHeight() {
        return prefFontHeight;
    }

    public void setSize(float width, float height) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        if (size.equals(width, height)) return;
        size.set(width, height);

        // While the wrap width follows the size, any size change alters the layout.
        if (getWrapWidth() == -1) {
            layoutChanged();
        } else {
            // Otherwise the layout stands and only the image may be stale; an unfitted single-line
            // image is kept when the rounded text bounds fit the new size and the image already
            // covers them.
            if ( !isRendered() || isFitEnabled() || getLayout().linesCount() > 1) {
                requestRender();
            } else { // single line
                IPoint2D tb = getMeasurements().getTextBounds();
                float tw = MathUtils.round(tb.x());
                float th = MathUtils.round(tb.y());
                //check size
                if (tw <= width && th <= height) {
                    Image img = getRendered();
                    if (img != null && img.width() >= tw && img.height() >= th) {
                        return;
                    }
                }
                requestRender();
            }
        }
    }

    /**
     * Always relayouts, even when the alignment is unchanged.
     */
    public void setAlignment(Pos align) {
        hpos = align.getHpos();
        vpos = align.getVpos();
        layoutChanged();
    }

    public void setTransform(Transform2D transform) {
        // Compared with equalsStrict; a transform change only re-renders, without a new layout.
        if (!hasTransform(transform)) {
            this.transform = transform;
            requestRender();
        }
    }

    protected boolean hasTransform(Transform2D xform) {
        if (transform == null) {
            return xform == null;
        }
        return transform.equalsStrict(xform);
    }

    public void setWrapWidth(float width) {
        if (wrapWidth != width) {
            wrapWidth = width;
            layoutChanged();
        }
    }

    public void setNowrap(boolean nowrap) {
        // Turning nowrap off returns to -1, the size-derived wrap width.
        setWrapWidth(nowrap ? Float.MAX_VALUE : -1);
    }

    public boolean shouldWrap() {
        return wrapWidth != Float.MAX_VALUE;
    }

    public float getWrapWidth() {
        return wrapWidth;
    }

    /**
     * Example: wrapWidth -1, width 200, fit enabled and fit base (150, -1) give 150; with fit off
     * it is 200.
     */
    public float wrapWidth() {
        float wrap = wrapWidth;
        if (wrap == -1) {
            wrap = width();
            if (isFitEnabled()) {
                IPoint2D fbase = getFitBase();
                if (fbase.x() != -1) {
                    wrap = fbase.x();
                }
            }
        }
        return wrap;
    }

    protected void requestRender() {
        // Dropping the image makes isRendered false, so setSize cannot reuse it.
        result = null;
        redrawRequests++;
    }

    public void layoutChanged() {
        layoutRequests++;
        requestRender();
    }

    protected TextLayout getLayout() {
        return getMeasurements().getLayout();
    }

    protected boolean isRendered() {
        return result != null;
    }

    protected boolean needRender() {
        return redrawRequests > 0;
    }

    protected Image getRendered() {
        return result;
    }

    protected void setRendered(Image image) {
        result = image;
        redrawRequests--;
    }

    /**
     * Single G2D surface shared by both render paths, sized by getCache and freed by disposeCache.
     */
    private G2D cache;

    /**
     * Draws at natural scale, cropped to the target. Example: bounds (100, 40), target (80, 20),
     * line height 20 give w 80, h 20, s 0.5, prefFontHeight 10; with requiredFontHeight 8 the
     * coefficient 0.8 makes the box 64 by 16.
     */
    protected void render(G2D g2d, float width, float height) {
        TextLayout layout = getLayout();
        IPoint2D tb = getMeasurements().getTextBounds();

        float tbx = tb.x();
        float tby = tb.y();

        float w = Math.min(width, tbx);
        float h = Math.min(height, tby);
        float s = h / tby;
        prefFontHeight = layout.lineHeight() * s;
        if (requiredFontHeight > 0 && prefFontHeight > requiredFontHeight) {
            float coef = requiredFontHeight / prefFontHeight;
            h *= coef;
            w *= coef;
        }
        // An empty image still counts as rendered, so the pending redraw is consumed.
        if (w < 1 || h < 1) {
            setRendered(G2D.emptyImage());
            return;
        }

        float ox = hpos.offset(w, tbx);
        float oy = vpos.offset(h, tby);
        // The box is widened by the stroke thickness, then rounded up to whole pixels.
        float strokeSize = strokeSize(format);
        w = MathUtils.iceil(w + strokeSize);
        h = MathUtils.iceil(h + strokeSize);

        G2D ctx = getCache(w, h);
        ctx.start();
        layout.drawText(ctx, ox, oy, getHPos(), 1, 1);
        if (DEBUG) {
            ctx.getState().setStrokeColor(0x6600EE00).setStrokeWidth(1);
            ctx.strokeRect(0, 0, w - 1, h - 1);
        }
        setRendered(ctx.getImage());
    }

    protected static float strokeSize(TextFormat format) {
        TextFormat.Stroke stroke = format.getStroke();
        // No stroke adds no size.
        return stroke == null ? 0 : stroke.getThickness();
    }

    /**
     * Without shrink the target cannot fall below the text bounds, without grow it cannot exceed
     * them. Example: bounds (100, 40), target (50, 40), shrink only, proportional: w 50, h 40, sw
     * 0.5, sh 1; if the bias yields 0.5 the result is 50 by 20.
     */
    protected void renderFit(G2D g2d, float width, float height) {
        TextLayout layout = getLayout();
        IPoint2D textBounds = getMeasurements().getTextBounds();
        float tw = textBounds.x();
        float th = textBounds.y();

        float w = width;
        float h = height;
        if (!isFitShrink()) {
            w = Math.max(w, tw);
            h = Math.max(h, th);
        }
        if (!isFitGrow()) {
            w = Math.min(w, tw);
            h = Math.min(h, th);
        }
        if (isFitProportional()) {
            float sw = w / tw;
            float sh = h / th;

            float scale = getFitBias().compute(sw, sh);

            w = tw * scale;
            h = th * scale;
        }

        // With no lines, the previous prefFontHeight is kept.
        if(layout.linesCount() > 0) {
            prefFontHeight = layout.lineHeight() * (h / th);
        }
        if(requiredFontHeight > 0 && prefFontHeight > requiredFontHeight) {
            float coef = requiredFontHeight / prefFontHeight;
            h *= coef;
            // In unproportional mode the cap lowers only the height.
            if (isFitProportional()) {
                w *= coef;
            }
        }

        float sx = w / tw;
        float sy = h / th;

        float strokeSize = strokeSize(format);
        // The canvas is the scaled size clipped to the target, plus the stroke thickness and the
        // scale factor. Example: w 50, width 60, stroke 2, sx 0.5 gives 52.5, rounded up to 53 by
        // getCache.
        float cw = Math.min(w, width) + strokeSize + sx;
        float ch = Math.min(h, height) + strokeSize + sy;
        if (cw < 1 || ch < 1) {
            setRendered(G2D.emptyImage());
            return;
        }

        float ox = hpos.offset(cw, w);
        float oy = vpos.offset(ch, h);

        G2D ctx = getCache(MathUtils.iceil(cw), MathUtils.iceil(ch));
        // getCache may hand back a larger reused surface, so the whole cache is cleared.
        ctx.clearRect(0, 0, cache.width(), cache.height());

        G2DState state = ctx.save();
        state.transform().scale(sx, sy);
        layout.drawText(ctx, ox, oy, getHPos(), sx, sy);
        // Restoring removes the scale before the debug outline and later renders.
        ctx.restore();

        if (DEBUG) {
            state = ctx.save();
            state.setStrokeColor(0x6600EE00).setStrokeWidth(1);
            ctx.strokeRect(0, 0, cw - 1, ch - 1);
            ctx.drawLine(0, 0, cw, ch);
            ctx.restore();
        }
        setRendered(cache.getImage());
    }

    /**
     * Returns true only when this call rendered a new image; false for empty text, a side at most
     * MIN_PAINT_SIZE, or no image.
     */
    public boolean paint(G2D g2d, float x, float y, float width, float height) {
        if (getText().isEmpty() || width <= MIN_PAINT_SIZE || height <= MIN_PAINT_SIZE) {
            return false;
        }
        boolean drawn = false;
        float w = Math.max(width, 1);
        float h = Math.max(height, 1);
        if (needRender()) {
            // A fit base scales the target relative to the text. Example: bounds width 100, w 300,
            // base x 150 give fw 100 * 2 = 200, twice the natural width.
            if (isFitEnabled()) { // fit text's height to base size Y or X
                float fw = w;
                float fh = h;
                IPoint2D tb = getMeasurements().getTextBounds();
                IPoint2D fbase = getFitBase();
                if (fbase.x() != -1) {
                    fw = tb.x() * (w / fbase.x());
                }
                if (fbase.y() != -1) {
                    fh = tb.y() * (h / fbase.y());
                }

                renderFit(g2d, fw, fh);
            } else {
                render(g2d, w, h);
            }
            drawn = true;
        }
        // Without a pending redraw, the last image is reused as is.
        Image img = getRendered();
        if (img == null) {
            return false;
        }
        float rw = getRenderedSize().x();
        float rh = getRenderedSize().y();

        // The image is placed by alignment within the box at rounded coordinates, copying only the
        // rendered-size region.
        g2d.drawImage(img,
                MathUtils.round(getHPos().offset(w, rw) + x),
                MathUtils.round(getVPos().offset(h, rh) + y),
                rw, rh, 0, 0, rw, rh);

        return drawn;
    }

    /**
     * Reuses the cache on an exact match, or when it is larger and the wasted area is under twice
     * its perimeter. Example: cache 100x50 and request 99x50 waste 50 < 300, so it is reused;
     * 80x50 wastes 1000 and is resized.
     */
    protected G2D getCache(float width, float height) {
        int iw = MathUtils.round(width);
        int ih = MathUtils.round(height);
        getRenderedSize().set(iw, ih);
        G2D cache;
        if (this.cache == null) {
            this.cache = G2D.createCache(iw, ih);
            cache = this.cache;
        } else {
            int cw = this.cache.width();
            int ch = this.cache.height();
            if (cw == iw && ch == ih) {
                cache = this.cache; // cache is enough big
            } else if (cw >= iw && ch >= ih && (cw * ch - iw * ih) < (cw + ch) * 2) {
                cache = this.cache; // cache too big, but it shouldnt waste memory
            } else {
                cache = this.cache.resize(iw, ih);
            }
        }
        return cache;
    }

    public void destroy() {
        disposeCache();
    }

    protected IPoint2D getRenderedSize() {
        return renderedSize;
    }

    public Measurements getMeasurements() {
        return measurements;
    }

    /**
     * After disposal the next getCache creates a new surface.
     */
    public void disposeCache() {
        if (cache != null) {
            cache.dispose();
            cache = null;
        }
    }

    /**
     * Builds the layout from the outer text, format and wrapWidth() on demand; each getter runs
     * update first.
     */
    public class Measurements {

        private TextLayout textLayout;
        private IPoint2D boundsText = new Point2D(0, 0);
        private IPoint2D firstCharBounds = new Point2D(0, 0);
        private final IPoint2D textBounds = new Point2D(0, 0);
        /**
         * The character firstCharBounds was measured for, so an unchanged first character skips
         * remeasuring.
         */
        private String firstChar = null;

        protected void update() {
            // Also rebuilds when no layout exists yet, whatever the counter.
            if (layoutRequests != 0 || textLayout == null) {
                String text = getText();
                TextFormat format = getFormat();
                textLayout = format.getLayout(text, wrapWidth());
                layoutRequests--;
                if (!text.equals(EMPTY_STR)) {
                    textLayout.getBounds(textBounds);
                    String first = text.substring(0, 1);
                    if (!first.equals(firstChar)) {
                        // Measured with Float.MAX_VALUE as the width, so the first character is
                        // never wrapped.
                        setFirstCharBounds(format.getBounds(first, Float.MAX_VALUE));
                        firstChar = first;
                    }
                } else {
                    // Empty text still gets a layout but zero bounds, and the remembered first
                    // character is cleared.
                    textBounds.set(Point2D.ZERO);
                    boundsText.set(Point2D.ZERO);
                    setFirstCharBounds(Point2D.ZERO);
                    firstChar = null;
                }
            }
        }

        protected void setFirstCharBounds(IPoint2D b) {
            firstCharBounds.set(b);
        }

        public IPoint2D getFirstCharBounds() {
            update();
            return firstCharBounds;
        }

        public IPoint2D getTextBounds() {
            update();
            return textBounds;
        }

        public TextLayout getLayout() {
            update();
            return textLayout;
        }
    }
}
