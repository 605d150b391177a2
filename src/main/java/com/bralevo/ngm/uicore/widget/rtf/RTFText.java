/*
 * Shows RTFData as a bitmap. The content layout is reflowed to the control size and scaled by a
 * SizeFit policy. It is then painted into an offscreen G2D, and that image is drawn at an
 * alignment offset. setContent and onResize discard the layout through requestUpdate, while fit
 * changes only flag a re-render. paint calls render, which redraws only when flagged and when
 * relayout succeeds. Hit tests map control coordinates back through the offsets and the scales
 * captured at the last render, and a BoxCollector gathers every box whose hitTest passes.
 */
package com.bralevo.ngm.uicore.widget.rtf;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.RTFModule;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.SizeFit;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.rtf.layout.Box;
import com.bralevo.ngm.uicore.widget.rtf.parsers.RTFParser;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import playn.core.Image;

/**
 * Scalable Rich Text Format content text control.
 * <p>
 * Render content as <b>bitmap cache</b>,
 * {@link #paint(G2D) } draws this image into control.
 * <p>
 * Cache is rendered when content or size is changed
 * or by {@link #requestRender() }.
 */
public class RTFText extends Control {

    public static interface CFG extends Region.CFG {

        String ALIGNMENT = "alignment";
        String PARSER = "parser";
        String CONTENT = "content";
        String SIZE_FIT = "size-fit";

        interface Fit extends SizeFit.CFG {
        }
    }

    /**
     * Single drawing target, created on the first render and resized on later ones by getCache.
     */
    private G2D cache;

    private Pos alignment;

    private RTFData content;

    /**
     * Built lazily from content in relayout. It is null before then and again after each
     * requestUpdate.
     */
    private Box layout;

    /**
     * Starts true so the first paint renders.
     */
    private boolean needRender = true;

    /**
     * Draw position of the cache image inside the control, set by render from the alignment and
     * subtracted again in contentX and contentY.
     */
    private float hOfs;
    private float vOfs;

    private final SizeFit fit;

    /**
     * relayout compares its width against this value. The constructor and requestUpdate set it to
     * -1.
     */
    private float layoutWidth;

    /**
     * contentSize starts as the control size and fit.compute turns it into the displayed size.
     * cacheSize is that size clamped to the control size and rounded up.
     */
    private Point2D contentSize;
    private Point2D cacheSize;
    /**
     * scales is rewritten by every relayout, including ones from computePrefHeight.
     */
    private Point2D scales;

    /**
     * Copy of scales taken when the cache was drawn, so hit tests match the image on screen even
     * after a later measuring relayout changes scales.
     */
    private Point2D renderScales;

    public RTFText() {
        layoutWidth = -1;
        alignment = Pos.TOP_LEFT;
        // invalidate also flags a re-render, so fit setting changes redraw the cache without
        // discarding the layout.
        fit = new SizeFit() {
            @Override
            protected void invalidate() {
                super.invalidate();
                RTFText.this.requestRender();
            }
        };
        contentSize = new Point2D();
        cacheSize = new Point2D();
        hOfs = vOfs = 0f;
        scales = new Point2D();
        renderScales = new Point2D();
    }

    public RTFText(RTFData content) {
        this();
        setContent(content);
    }

    /**
     * The parser entry is read first so the content can use it, with the default parser as
     * fallback. A value content node is read as text (empty if it has none), passed through
     * Resources.getText, and the result parsed. Any other node is parsed directly. Alignment uses
     * TOP_LEFT as the fallback given to Pos.parse.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        RTFParser parser = null;
        if (cfg.contains(CFG.PARSER)) {
            parser = RTFModule.getParser((JMNode) cfg.get(CFG.PARSER));
        }
        if (cfg.contains(CFG.CONTENT)) {
            if (parser == null) {
                parser = RTFModule.getParser();
            }
            JMNode content = cfg.get(CFG.CONTENT);
            if (JMHelper.isValue(content)) {
                setContent(parser.parse(
                        Resources.getText(JMHelper.asValue(content).asText(""))));
            } else {
                setContent(parser.parse(content));
            }
        }
        if (cfg.contains(CFG.ALIGNMENT)) {
            setAlignment(Pos.parse(cfg.getString(CFG.ALIGNMENT), Pos.TOP_LEFT));
        }
        if (cfg.contains(CFG.SIZE_FIT)) {
            getFit().setup(JMM.toObject(cfg.get(CFG.SIZE_FIT)));
        }
    }

    /**
     * Discards the layout and requests both a render and a layout pass. With null content,
     * relayout returns false and no new render happens.
     */
    public void setContent(RTFData data) {
        content = data;
        requestUpdate();
    }

    public void setContent(String source, RTFParser parser) {
        setContent(parser.parse(source));
    }

    public void setContent(String source) {
        setContent(RTFData.parse(source));
    }

    public void setContent(String source, String parserType) {
        setContent(RTFData.parse(source, parserType));
    }

    /**
     * Uses whichever parser is registered under the type "html".
     */
    public void setHTML(String text) {
        setContent(text, "html");
    }

    public RTFData getContent() {
        return content;
    }

    /**
     * Only flags the cache. The layout is kept and the drawing happens on the next paint.
     */
    public void requestRender() {
        needRender = true;
    }

    public void requestUpdate() {
        layout = null;
        layoutWidth = -1f;
        requestRender();
        requestLayout();
    }

    /**
     * Reflow depends on the control width and height, so any resize throws the layout away.
     */
    @Override
    protected void onResize() {
        super.onResize();
        requestUpdate();
    }

    @Override
    public Bias getContentBias() {
        return Bias.LANDSCAPE;
    }

    public Pos getAlignment() {
        return alignment;
    }

    /**
     * hOfs and vOfs are recomputed only inside render, so a new alignment shows once a render
     * runs.
     */
    public void setAlignment(Pos alignment) {
        this.alignment = alignment;
    }

    public SizeFit getFit() {
        return fit;
    }

    /**
     * A width of -1 is measured as 0. For proportional fit, ratio is baseWidth over natural
     * height. For example, width 50, baseWidth 100 and height 50 give ratio 2 and ch 25, which
     * shrink accepts. Width 200 instead gives ch 100, which grow accepts. Non-proportional grow
     * makes the height unbounded.
     */
    @Override
    protected float computePrefHeight(float width) {
        float height;
        if (width == -1) {
            width = 0;
        }
        if (!relayout(width)) {
            height = 0;
        } else {
            height = MathUtils.iceil(layout.getHeight());
            if (fit.isEnabled()) {
                if (fit.isProportional()) {
                    float ratio = fit.baseWidth(width) / height;
                    float ch = width / ratio;
                    height = (ch < height)
                            ? (fit.isShrink()) ? ch : height
                            : (fit.isGrow()) ? ch : height;
                } else {
                    height = (fit.isGrow()) ? Float.MAX_VALUE : height;
                }
            }
        }
        return height;
    }

    /**
     * Maximum equals preferred, so extra height only comes from the Float.MAX_VALUE case.
     */
    @Override
    protected float computeMaxHeight(float width) {
        return computePrefHeight(width);
    }

    /**
     * Returns true only when content exists and width differs from layoutWidth. The height comes
     * from height(), not from a parameter. The layout flows into the fit's base size, fit.compute
     * sizes it for display, and scales is displayed size over natural size. For example, natural
     * 100x40 fitted to 200x80 gives scales 2,2, and in a 150x100 control the cache is 150x80.
     */
    protected boolean relayout(float width) {
        boolean result = false;
        if (content != null) {
            if (layoutWidth != width) {
                if (layout == null) {
                    layout = content.createLayout();
                }
                float height = height();
                float lw = fit.baseWidth(width);
                float lh = fit.baseHeight(height);
                layout.reflow(0, 0, lw, lh);
                float tw = layout.getWidth();
                float th = layout.getHeight();
                contentSize.set(width, height);
                fit.compute(contentSize, tw, th);
                scales.set(contentSize.x() / tw, contentSize.y() / th);
                cacheSize.set(
                        MathUtils.iceil(Math.min(contentSize.x(), width)),
                        MathUtils.iceil(Math.min(contentSize.y(), height)));
                result = true;
            }
        }
        return result;
    }

    /**
     * If relayout fails, needRender stays true, so a later paint tries again. The offsets center
     * or edge-align the cache inside the control and are snapped to pixels.
     */
    protected void render() {
        if (needRender) {
            if (relayout(width())) {
                renderScales.set(scales);
                Pos align = getAlignment();
                hOfs = snapPos(
                        align.getHpos().offset(width(), cacheSize.x()));
                vOfs = snapPos(
                        align.getVpos().offset(height(), cacheSize.y()));
                cache = getCache((int) cacheSize.x(), (int) cacheSize.y());
                G2DState state = cache.save();
                cache.clear();
                // The scale goes on the saved state, so the layout paints in natural coordinates
                // and restore removes the transform afterwards.
                state.transform().setScale(scales.x(), scales.y());
                layout.repaint(cache, 0, 0);
                cache.restore();
                needRender = false;
            }
        }
    }

    /**
     * The cached image is drawn over whatever super.paint drew. Nothing from the content appears
     * until a render has created the cache.
     */
    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        render();
        if (cache != null) {
            Image img = cache.getImage();
            g2d.drawImage(img, hOfs, vOfs);
        }
    }

    private G2D getCache(int w, int h) {
        if (cache == null) {
            cache = G2D.createCache(w, h);
        } else {
            cache.resize(w, h);
        }
        return cache;
    }

    public Box getRTFLayout() {
        return layout;
    }

    /**
     * Inverse of the paint mapping. For example, with hOfs 10 and scale 2, control x 50 maps to
     * content x 20.
     */
    public float contentX(float pos) {
        return (pos - hOfs) / renderScales.x();
    }

    public float contentY(float pos) {
        return (pos - vOfs) / renderScales.y();
    }

    /**
     * Without a layout this returns an immutable empty list; otherwise it returns a new list.
     */
    public List<Box> searchBox(float x, float y) {
        List<Box> list;
        Box layout = getRTFLayout();
        if (layout == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<Box>();
            searchBox(x, y, list);
        }
        return list;
    }

    public final void searchBox(float x, float y, List<Box> target) {
        searchBox(x, y, new BoxCollector(target));
    }

    /**
     * The same visitor is reused, with its query point replaced by the content-space coordinates
     * before lookup.
     */
    public void searchBox(float x, float y, BoxCollector visitor) {
        Box layout = getRTFLayout();
        if (layout != null) {
            layout.lookup(visitor
                    .setX(contentX(x))
                    .setY(contentY(y)));
        }
    }

    /* box collector helper visitor */

    public static class BoxCollector implements Visitor.Collector<Box, List<Box>> {

        /**
         * Query point in content coordinates, filled in by RTFText.searchBox before lookup.
         */
        private float x;
        private float y;
        private List<Box> list;

        public BoxCollector(List<Box> list) {
            this.list = list;
        }

        public BoxCollector() {
            this(new ArrayList<Box>());
        }

        public float getX() {
            return x;
        }

        public BoxCollector setX(float x) {
            this.x = x;
            return this;
        }

        public float getY() {
            return y;
        }

        public BoxCollector setY(float y) {
            this.y = y;
            return this;
        }

        /**
         * Empties the list, including one the caller passed in.
         */
        @Override
        public void init() {
            list.clear();
        }

        @Override
        public List<Box> getResult() {
            return list;
        }

        /**
         * Never stops early, so every box containing the point is collected, nested ones included,
         * in visiting order.
         */
        @Override
        public Visitor.Result visit(Box item) {
            if (item.hitTest(x, y)) {
                list.add(item);
            }
            return Visitor.Result.CONTINUE;
        }
    }
}
