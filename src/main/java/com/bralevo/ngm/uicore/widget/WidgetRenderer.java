/*
 * Paints one widget into a G2D context, either directly or through an offscreen cache image.
 * `repaint` picks one of three paths from the cache type. NO paints directly every frame. ONE
 * caches only this widget's own painting and draws the children live on top. BRANCH bakes the
 * widget and all its children into one image. `repaintDirect` runs a fixed sequence for each path:
 * save, translate, transform, opacity, pre-processor, `beforePaint`, paint, children,
 * `afterPaint`, post-processor, restore. The cache image is rebuilt only when it has been
 * invalidated, when the stage forces a repaint, or when the mode is transient. Children of a
 * Region are painted by calling each child's own renderer recursively.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.RenderCache.Mode;
import com.bralevo.ngm.uicore.widget.RenderCache.Type;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;

import java.util.List;

import playn.core.Image;

/**
 * Renderer for {@link Widget} instances.
 * */
public class WidgetRenderer {

    /**
     * When nonzero, this is the stroke colour used to outline each ONE cache image right after it
     * is rebuilt; zero turns the outline off.
     */
    public static int DEBUG_CACHE_ONE = 0;
    /**
     * When nonzero, this is the stroke colour used to outline each BRANCH cache image right after
     * it is rebuilt; zero turns the outline off.
     */
    public static int DEBUG_CACHE_BRANCH = 0;
    /**
     * Pixel size above which creating or resizing a cache logs a warning under LOG_STRICT; for
     * example, a 2000x300 cache warns because 2000 > 1024.
     */
    static int LARGE_CACHE_CTX = 1024;

    private Widget me;
    private Cache cache;
    private G2DEffect cacheEffect;
    private PaintDebug debug;
    private PaintProcessor preProcessor, processor, postProcessor;
    private Type type = Type.NO;
    private Mode mode = Mode.PERSISTENT;
    private RenderMode renderMode = RenderMode.CPU;
    /**
     * Counts visible direct paints since the last `invalidateCache`. This includes direct paints
     * into the cache context. It is compared against `cacheLag` in `repaint`.
     */
    private int noCacheTicks = 0;
    /**
     * Number of direct paints required after an invalidation before caching is used again. With a
     * lag of 3, ticks 0, 1 and 2 are below 3 and paint directly, and the fourth visible frame uses
     * the cache.
     */
    private int cacheLag = 0;

    /**
     * Starts true so the first cached paint builds the image. It is cleared only after a cache
     * image has been fully painted and finished.
     */
    boolean cacheInvalid = true;

    /**
     * Fixed in the constructor; it is the only test `hasChildren` uses to decide whether children
     * are painted.
     */
    private boolean isRegion;

    public WidgetRenderer(Widget me) {
        this.me = me;
        if(me instanceof Region) {
            isRegion = true;
        }
    }

    public void setup(JMObject<JMNode> cfg) {
        // Cache options are read only while the G2D cache config flag is on; otherwise they are
        // skipped with a warning. Processors are read in both cases.
        if (Flag.G2D_CACHE.isConfigActive()) {
            if (cfg.contains(CFG.CACHE_RENDER)) {
                // An unparseable render value falls back to CPU.
                setCacheRender(RenderMode.parse(cfg.getString(CFG.CACHE_RENDER), RenderMode.CPU));
            }
            if (cfg.contains(CFG.CACHE)) {
                String cacheType = cfg.getString(CFG.CACHE, null);
                if (cacheType != null) {
                    // An unknown type name parses to null and only produces a warning, leaving the
                    // current type unchanged.
                    RenderCache.Type type = Type.parse(cacheType, null);
                    if (type != null) {
                        setCacheType(type);
                    } else {
                        me.warn("Invalid cache type found '" + cacheType + "'");
                    }
                }
            }
            if (cfg.contains(CFG.CACHE_MODE)) {
                String cacheMode = cfg.getString(CFG.CACHE_MODE, null);
                if (cacheMode != null) {
                    RenderCache.Mode mode = Mode.parse(cacheMode, null);
                    if (mode != null) {
                        setCacheMode(mode);
                    } else {
                        me.warn("Invalid cache mode found '" + cacheMode + "'");
                    }
                }
            }
            if(cfg.contains(CFG.CACHE_EFFECT)) {
                // The effect is built from a nested config object rather than a string.
                setCacheEffect(G2D.createAndSetupEffect((JMObject)cfg.get(CFG.CACHE_EFFECT)));
            }
        } else {
            me.warn("Config cache is disabled, skip setup cache options");
        }
        if(cfg.contains(CFG.PRE_PROCESSOR)) {
            setPreProcessor(Widgets.createAndSetupPaintProcessor(
                    JMM.toObject(cfg.get(CFG.PRE_PROCESSOR))));
        }
        if(cfg.contains(CFG.PROCESSOR)) {
            setProcessor(Widgets.createAndSetupPaintProcessor(
                    JMM.toObject(cfg.get(CFG.PROCESSOR))));
        }
        if(cfg.contains(CFG.POST_PROCESSOR)) {
            setPostProcessor(Widgets.createAndSetupPaintProcessor(
                    JMM.toObject(cfg.get(CFG.POST_PROCESSOR))));
        }
    }

    public Widget getWidget() {
        return me;
    }

    public boolean isRegion() {
        return isRegion;
    }

    public PaintDebug getDebug() {
        return debug;
    }

    public boolean isDebug() {
        return getDebug() != null;
    }

    public void setDebug(boolean debug) {
        // True installs a fresh PaintDebug and false removes debugging.
        setDebug(debug ? new PaintDebug() : null);
    }

    public void setDebug(PaintDebug debug) {
        // Only a different instance triggers invalidation, so passing the current object again
        // does not force a repaint.
        if(this.debug != debug) {
            this.debug = debug;
            me.invalidateCache();
        }
    }

    public void setDebug(final int color) {
        // A fully transparent colour means debugging off.
        if(Color.isTransparent(color)) {
            setDebug((PaintDebug)null);
        } else {
            // This debug paints every widget with the same fixed colour.
            setDebug(new PaintDebug() {
                @Override
                public int getColor(Widget w) {
                    return color;
                }
            });
        }
    }

    public PaintProcessor getPreProcessor() {
        return preProcessor;
    }

    /**
     * Like the other look-affecting setters, this compares by identity and invalidates the cache
     * only on an actual change.
     */
    public void setPreProcessor(PaintProcessor preProcessor) {
        if (this.preProcessor != preProcessor) {
            this.preProcessor = preProcessor;
            invalidateCache();
        }
    }

    public PaintProcessor getProcessor() {
        return processor;
    }

    public void setProcessor(PaintProcessor processor) {
        if (this.processor != processor) {
            this.processor = processor;
            invalidateCache();
        }
    }

    public PaintProcessor getPostProcessor() {
        return postProcessor;
    }

    public void setPostProcessor(PaintProcessor postProcessor) {
        if (this.postProcessor != postProcessor) {
            this.postProcessor = postProcessor;
            invalidateCache();
        }
    }

    public G2DEffect getCacheEffect() {
        return cacheEffect;
    }

    public void setCacheEffect(G2DEffect cacheEffect) {
        if(this.cacheEffect != cacheEffect) {
            this.cacheEffect = cacheEffect;
            invalidateCache();
        }
    }

    public Type getCacheType() {
        return type;
    }

    public void setCacheType(RenderCache.Type type) {
        if(this.type != type) {
            this.type = type;
            invalidateCache();
        }
    }

    public RenderCache.Mode getCacheMode() {
        return mode;
    }

    public void setCacheMode(RenderCache.Mode mode) {
        if(this.mode != mode) {
            this.mode = mode;
            invalidateCache();
        }
    }

    public RenderMode getCacheRender() {
        return renderMode;
    }

    public void setCacheRender(RenderMode renderMode) {
        if(this.renderMode != renderMode) {
            this.renderMode = renderMode;
            // Unlike the other setters, this drops the cache entirely. `cacheG2D` would only
            // resize an existing context, so a context created under the old render mode would
            // otherwise be kept; `createCache` reads the new mode.
            disposeCache();
        }
    }

    public void setNoCache() {
        setCacheType(Type.NO);
    }

    /**
     * Each call may invalidate separately; setting the type first and then the render mode leaves
     * the cache dropped whenever the mode changed.
     */
    public void setCacheOne(RenderMode renderMode) {
        setCacheType(Type.ONE);
        setCacheRender(renderMode);
    }

    public void setCacheOne() {
        setCacheOne(RenderMode.CPU);
    }

    public void setCacheBranch(RenderMode renderMode) {
        setCacheType(Type.BRANCH);
        setCacheRender(renderMode);
    }

    public void setCacheBranch() {
        setCacheBranch(RenderMode.CPU);
    }

    public int getNoCacheTicks() {
        return noCacheTicks;
    }

    public void setNoCacheTicks(int noCacheTicks) {
        this.noCacheTicks = noCacheTicks;
    }

    public int getCacheLag() {
        return cacheLag;
    }

    public void setCacheLag(int cacheLag) {
        this.cacheLag = cacheLag;
    }

    /**
     * Releases the reference so the next cached paint goes through `createCache` instead of
     * resizing.
     */
    public void disposeCache() {
        cache = null;
        invalidateCache();
    }

    public void invalidateCache() {
        // Resetting the tick count restarts the `cacheLag` countdown, so a freshly invalidated
        // widget paints directly for `cacheLag` frames.
        noCacheTicks = 0;
        cacheInvalid = true;
    }

    protected final boolean isCacheInvalid() {
        // Final, so subclasses add their own conditions through `isWidgetCacheInvalid` only.
        return cacheInvalid || Stage.isForceRepaint() || isWidgetCacheInvalid();
    }

    protected boolean isWidgetCacheInvalid() {
        // A transient mode makes every cached paint rebuild the image.
        return mode.isTransient();
    }

    protected Cache cacheG2D(int width, int height) {
        // The warning fires only when a context is created or resized, not when an existing one of
        // the same size is reused.
        boolean canWarn = false;
        if(cache == null) {
            cache = createCache(width, height);
            canWarn = true;
        } else if (cache.width() != width || cache.height() != height) {
            cache = cache.resize(width, height);
            canWarn = true;
        }
        if(canWarn && Flag.LOG_STRICT.isActive() && (width > LARGE_CACHE_CTX || height > LARGE_CACHE_CTX)) {
            me.warn("Too large cache context created ["+width+"x"+height+"]");
        }
        return cache;
    }

    public Cache getCache() {
        return cache;
    }

    /**
     * Protected hook; the new context uses the current render mode.
     */
    protected Cache createCache(int width, int height) {
        return new Cache(G2D.createCache(getCacheRender(), width, height));
    }

    /**
     * Repaints current Widget into the specified G2D.
     * Resets the PaintDebug instance first in case the Widget is under debug.
     * */
    public void repaint(G2D g2d) {
        PaintDebug dbg = getDebug();
        if (dbg != null) {
            dbg.reset();
        }
        repaint(g2d, dbg);
    }

    protected void repaint(G2D ctx, PaintDebug debug) {
        // The global G2D cache flag and the lag countdown both override the configured type and
        // force direct painting.
        Type ct = getCacheType();
        if(!Flag.G2D_CACHE.isActive()) {
            ct = Type.NO;
        }
        if(noCacheTicks < getCacheLag()) {
            ct = Type.NO;
        }
        switch (ct) {
            case NO:
                repaintDirect(ctx, 0f, 0f, true, debug, true);
                break;
            case ONE:
                repaintOne(ctx, debug);
                break;
            case BRANCH:
                repaintBranch(ctx, debug);
                break;
        }
    }

    /**
     * `ox`/`oy` are added to the widget position and are used to map cached bounds to the cache
     * origin. `applyOpacity` false forces opacity 1 so the cache holds full-alpha pixels, and
     * `paintCached` applies the opacity later. `withChildren` selects whether the subtree is
     * painted.
     */
    protected void repaintDirect(G2D ctx, float ox, float oy, boolean applyOpacity, PaintDebug debug, boolean withChildren) {
        final Widget me = this.me;
        if (me.isGraphicVisible()) {
            // Counted only when the widget is visible, so hidden frames do not advance the lag
            // countdown.
            noCacheTicks++;
            boolean stats = Stats.isActive();
            if (stats) {
                Stats.paintStart(me);
            }
            // Every state change from here on is undone by the matching restore below.
            final G2DState state = ctx.save();
            state.transform().translate(me.x() + ox, me.y() + oy);
            me.applyTransform(ctx);
            if (applyOpacity) {
                state.alpha(me.getOpacity());
            } else {
                state.setOpacity(1.0f);
            }
            if (preProcessor != null) {
                preProcessor.paint(ctx, me);
            }
            me.beforePaint(ctx);
            boolean paintChildren;
            // Children are painted only for regions, and only when the caller asked for them.
            if (withChildren && hasChildren()) {
                paintChildren = true;
            } else {
                paintChildren = false;
            }
            if (debug != null) {
                /* under debug */
                debug.paint(ctx, me, processor);
                if (paintChildren) {
                    debug.levelDown();
                    paintChildren(ctx, me, debug);
                    debug.levelUp();
                }
            } else {
                // A processor fully replaces the widget's own paint, not just decorates it.
                if (processor != null) {
                    processor.paint(ctx, me);
                } else {
                    me.paint(ctx);
                }
                if (paintChildren) {
                    // Passing null makes `paintChildren` use the stub, so each child falls back to
                    // its own debug setting.
                    paintChildren(ctx, me, null);
                }
            }
            // `afterPaint` and the post-processor run after the children, so they draw over them.
            me.afterPaint(ctx);
            if (postProcessor != null) {
                postProcessor.paint(ctx, me);
            }
            ctx.restore();
            if (stats) {
                Stats.paintStop(me);
            }
        }
    }

    /**
     * Caches only this widget; children are painted directly on top of the cached image.
     * */
    protected void repaintOne(G2D ctx, PaintDebug debug) {
        if(me.isGraphicVisible()) {
            if(isCacheInvalid()) {
                // The cache rectangle is the widget's actual graphic bounds mapped through its
                // transform.
                Bounds b = me.getGraphicBounds(Widget.GBType.ACTUAL);
                b.transform(me.transform());
                // Sizes are rounded up so fractional bounds fit. An empty or negative size returns
                // without drawing anything and leaves the cache invalid, so the next frame tries
                // again.
                int w = MathUtils.iceil(b.width());
                int h = MathUtils.iceil(b.height());
                if(w <= 0 || h <= 0) {
                    return;
                }
                cache = cacheG2D(w, h);
                cache.setBounds(b);
                G2D cacheG2D = cache.ctx();
                // start/finish bracket all drawing into the cache context; the image is complete
                // only after finish.
                cacheG2D.start();
                cacheG2D.save();
                // This offset puts the bounds' min corner at cache origin. For example, with minX
                // = -5 and x = 100, ox = -95, and `repaintDirect` translates by 100 + (-95) = 5,
                // so content at -5 lands at 0.
                float ox = -b.minX() - me.x(), oy = -b.minY() - me.y();
                // Children are excluded and opacity is forced to 1; this direct paint also
                // advances `noCacheTicks`.
                repaintDirect(cacheG2D, ox, oy, false, debug, false);
                cacheG2D.restore();
                if(DEBUG_CACHE_ONE != 0) {
                    cacheG2D.getState().setStroke(DEBUG_CACHE_ONE, 1f);
                    cacheG2D.strokeRect(0f,0f,w-1,h-1);
                }
                cacheG2D.finish();
                // Set only after a complete rebuild, so an early return above keeps the cache
                // marked invalid.
                cacheInvalid = false;
            }
            boolean stats = Stats.isActive();
            if(stats) {
                Stats.paintStart(me);
            }
            ctx.save();
            // `paintCached` then draws the image at the bounds' min corner, undoing the shift used
            // while filling the cache.
            ctx.getTransform().translate(me.x(), me.y());
            paintCached(ctx, me, cache);
            // Children are drawn inside the same save after `paintCached`, so they inherit the
            // widget transform and opacity it left on the state.
            if(hasChildren()) {
                if(debug != null) {
                    debug.levelDown();
                    paintChildren(ctx, me, debug);
                    debug.levelUp();
                } else {
                    paintChildren(ctx, me, null);
                }
            }
            ctx.restore();
            if(stats) {
                Stats.paintStop(me);
            }
        }
    }

    /**
     * Caches this widget together with its whole subbranch of children.
     * */
    protected void repaintBranch(G2D ctx, PaintDebug debug) {
        final Widget me = this.me;
        if(me.isGraphicVisible()) {
            boolean stats = Stats.isActive();
            if(stats) {
                Stats.paintStart(me);
            }
            // Unlike ONE, stats are started before the rebuild, so the early return below must
            // stop them to keep start/stop paired.
            if(isCacheInvalid()) {
                Bounds b = me.getGraphicBounds(Widget.GBType.ACTUAL);
                b.transform(me.transform());
                int w = MathUtils.iceil(b.width());
                int h = MathUtils.iceil(b.height());
                if(w <= 0 || h <= 0) {
                    if(stats) {
                        Stats.paintStop(me);
                    }
                    return;
                }
                cache = cacheG2D(w, h);
                cache.setBounds(b);
                G2D cacheG2D = cache.ctx();
                cacheG2D.start();
                cacheG2D.save();
                float ox = -b.minX() - me.x(), oy = -b.minY() - me.y();
                // `withChildren` is true, so the whole subtree is baked into this one image.
                repaintDirect(cacheG2D, ox, oy, false, debug, true);
                cacheG2D.restore();
                if(DEBUG_CACHE_BRANCH != 0) {
                    cacheG2D.getState().setStroke(DEBUG_CACHE_BRANCH, 1f);
                    cacheG2D.strokeRect(0f,0f,w-1,h-1);
                }
                // In dev mode, cached images are marked with a cross so cached areas are visible
                // on screen.
                if(Flag.DEV.isShowCached()) {
                    MarkerPainter.cross(cacheG2D, 0f,0f, w-1, h-1, 0xccFFFF00, 1f);
                }
                cacheG2D.finish();
                cacheInvalid = false;
            }
            ctx.save();
            ctx.getTransform().translate(me.x(), me.y());
            // Children are not painted here. While the cache stays valid their renderers are not
            // called, so their changes show only after this cache is invalidated.
            paintCached(ctx, me, cache);
            ctx.restore();
            if(stats) {
                Stats.paintStop(me);
            }
        }
    }

    private boolean hasChildren() {
        return isRegion();
    }

    /**
     * Leaves the widget transform and opacity applied to the caller's state; the caller's
     * save/restore undoes them. A null image draws nothing. An effect, when set, receives the
     * cache context and the destination rectangle in place of a plain image draw.
     */
    private void paintCached(G2D ctx, Widget widget, Cache cache) {
        final Image img = cache.getImage();
        if(img != null) {
            widget.applyTransform(ctx);
            ctx.getState().alpha(widget.getOpacity());
            Bounds b = cache.getBounds();
            G2DEffect effect = getCacheEffect();
            if(effect != null) {
                effect.applyEffect(cache.ctx(), ctx, b.minX(), b.minY(), cache.width(), cache.height());
            } else {
                ctx.drawImage(img, b.minX(), b.minY());
            }
        }
    }

    private void paintChildren(G2D ctx, Widget parent, PaintDebug dbg) {
        // The parent's opacity is captured once and restored before each child, so every child
        // starts from the same opacity.
        G2DState state = ctx.getState();
        float alpha = state.getOpacity();
        if(dbg == null) {
            // The stub stands in for null so `isPropagative` can be asked unconditionally.
            dbg = PaintDebug.STUB;
        }
        boolean dbgPropagate = dbg.isPropagative();
        final Region me = (Region) parent;
        List<? extends Widget> children = me.getChildren();
        // Iterates under the list's own lock, with the size read once before the loop.
        synchronized (children){
            int size = children.size();
            for(int i = 0 ; i < size; i++) {
                Widget child = children.get(i);
                state.setOpacity(alpha);
                // A propagative debug is handed to the whole subtree; otherwise each child uses
                // its own widget's debug, which may be null. The protected overload skips the
                // debug reset done by the public `repaint`.
                child.getRenderer().repaint(ctx, dbgPropagate ? dbg : child.getDebug());
            }
        }
    }

    /**
     * Wraps a cache context plus the bounds it was last painted for. Width, height and image are
     * always read live from the context, and `resize` changes the context in place and returns the
     * same Cache.
     */
    public static class Cache {
        private G2D ctx;
        private Bounds bounds;

        public Cache(G2D ctx) {
            this.ctx = ctx;
        }

        public G2D ctx() {
            return ctx;
        }

        public Image getImage() {
            return ctx().getImage();
        }

        public int width() {
            return ctx().width();
        }

        public int height() {
            return ctx().height();
        }

        public Cache resize(int width, int height) {
            ctx.resize(width, height);
            return this;
        }

        public Bounds getBounds() {
            return bounds;
        }

        public void setBounds(Bounds bounds) {
            this.bounds = bounds;
        }
    }

    /**
     * Config keys read by `setup`; the cache keys apply only while the cache config flag is on.
     */
    public interface CFG {
        String CACHE = "cache";
        String CACHE_RENDER = "cache.render";
        String CACHE_MODE = "cache.mode";
        String CACHE_EFFECT = "cache.effect";
        String PRE_PROCESSOR = "pre-processor";
        String PROCESSOR = "processor";
        String POST_PROCESSOR = "post-processor";
    }
}
