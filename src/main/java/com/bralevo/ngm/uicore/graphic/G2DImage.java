/*
 * An Image proxy whose pixels come from a subclass's render into a G2D cache. The cache is made
 * lazily and is repainted only when the image is marked dirty, and at most once per stage paint
 * cycle. getRealImage does the work: it fetches or resizes the cache, checks the dirty flag and
 * the cycle, paints inside a pushed GL framebuffer, then bumps the version and records the cycle.
 * Readiness callbacks run at once if the image is already ready or failed; otherwise they are
 * queued until setReady or setException dispatches and clears them.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.project.Stage;

import java.util.List;

import playn.core.Image;
import playn.core.gl.GL20Context;
import playn.core.util.Callback;
import playn.core.util.Callbacks;

public abstract class G2DImage extends Image.Proxy {

    private RenderMode renderMode = RenderMode.AUTO;

    private G2D cache;

    private List<Callback<? super Image>> callbacks;
    private boolean ready;
    private Throwable error;

    /**
     * lastPaintCycle starts at -1, so a dirty image paints on cycle 0 or any later cycle.
     */
    private int width, height, lastPaintCycle = -1;
    private boolean dirty;
    private int version = 0;

    public RenderMode getRenderMode() { return renderMode; }

    public void setRenderMode(RenderMode renderMode) { this.renderMode = renderMode; }

    /*
     * Image Wrapper:
     */

    @Override
    public float width() { return width; }

    @Override
    public float height() { return height; }

    public void setSize(float w, float h) {
        // Sizes are truncated. For example, setSize(10.7, 5.2) stores 10 by 5, and a later
        // setSize(10.2, 5.9) changes nothing and does not mark the image dirty.
        int nw = (int) w;
        int nh = (int) h;
        if (nw != width || nh != height) {
            this.width = nw;
            this.height = nh;
            setDirty();
        }
    }

    @Override
    public boolean isReady() { return ready; }

    @Override
    public int getVersion() { return version; }

    public boolean isDirty() { return dirty; }

    @Override
    public void addCallback(Callback<? super Image> callback) {
        // The error is checked first, because setException also sets ready.
        if (error != null) {
            callback.onFailure(error);
        } else if (isReady()) {
            callback.onSuccess(this);
        } else {
            callbacks = Callbacks.createAdd(callbacks, callback);
        }
    }

    @Override
    public void clearCallbacks() {
        callbacks = null;
    }

    protected void setDirty() { dirty = true; }

    protected void clearDirty() {
        // The version advances only when the image was dirty, so it changes once per actual
        // repaint.
        if (isDirty()) {
            version++;
        }
        dirty = false;
    }

    protected G2D getCache() {
        int width = (int)width(), height = (int)height();

        // The cache is created on first use at the current size, and is resized later only when
        // the size differs.
        if (cache == null) {
            cache = createCache(width, height);
        } else if (width != cache.width() || height != cache.height()) {
            cache.resize(width, height);
        }
        return cache;
    }

    protected G2D createCache(int width, int height) {
        return G2D.createCache(getRenderMode(), width, height);
    }

    @Override
    public void clearTexture() {
        if (cache != null) {
            cache.getImage().clearTexture();
        }
    }

    @Override
    protected Image getRealImage() {

        G2D g2d = getCache();
        int paintCycle = Stage.getPaintCycle();
        // When the image is clean, or was already painted in this cycle, the cached image is
        // returned as is; a dirty flag left set causes a repaint in a later cycle.
        if (!isDirty() || paintCycle <= lastPaintCycle)
            return g2d.getImage();

        // Paint to buffer:
        GL20Context ctx = G2D.getGLContext();
        // Without a GL context, painting runs without any framebuffer push or pop.
        if (ctx != null) {
            ctx.pushFrameBuffer();
        }

        g2d.start();
        // save and restore wrap render, so state changes made by the subclass do not carry over in
        // the cache.
        g2d.save();
        render(g2d);
        g2d.restore();
        g2d.finish();

        if (ctx != null) {
            ctx.popFrameBuffer();
        }

        clearDirty();
        lastPaintCycle = paintCycle;

        return g2d.getImage();
    }

    /*
     * Callbacks:
     */

    protected void setReady() {
        ready = true;
        // Dispatch returns the cleared list, which replaces the queued callbacks.
        callbacks = Callbacks.dispatchSuccessClear(callbacks, this);
    }

    protected void setException(Throwable exception) {
        this.error = exception;

        ready = true;
        // A failed image also counts as ready, so later addCallback calls get onFailure straight
        // away.
        callbacks = Callbacks.dispatchFailureClear(callbacks, exception);
    }

    // Sub-classing:
    protected abstract void render(G2D g);
}
