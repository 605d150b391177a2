/*
 * The root G2D for the whole display. It forwards every drawing, state and source call to an inner
 * context made by the subclass's createGraphics, and wraps that context in G2DStacked when the
 * flag is active at creation. The size always follows the PlayN graphics size: ctx() resizes the
 * inner context, and the backstage if one exists, whenever it finds a mismatch, so resize on the
 * root does nothing. paintToGL draws the backstage texture and then the main image texture as
 * full-screen quads into the default framebuffer. The root also acts as a factory for
 * canvas-backed and surface-backed G2Ds.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.project.Flag;

import playn.core.Canvas;
import playn.core.CanvasImage;
import playn.core.Image;
import playn.core.PlayN;
import playn.core.Surface;
import playn.core.SurfaceImage;
import playn.core.WritableImage;
import playn.core.gl.GL20Context;
import playn.core.gl.GLShader;

public abstract class G2DRoot extends G2D {

    /**
     * The backstage is created lazily by backstage(); getBackstage returns it without creating
     * one, so it may be null.
     */
    private G2D backstage;
    private G2D ctx;

    /*
     * Constructor/Resizing:
     */

    @Override
    public WritableImage getImage() {
        // The image comes from the inner context, which may be a G2DStacked wrapper.
        return ctx().getImage();
    }

    @Override
    public G2D resize(int width, int height) {
        // Ignored, because the size always tracks the PlayN graphics size through ctx().
        return this;
    }

    @Override
    public int width() { return PlayN.graphics().width(); }

    @Override
    public int height() { return PlayN.graphics().height(); }

    public final G2D backstage() {
        if (backstage == null) {
            // Built by createBackstage; on a later ctx() call the backstage is resized along with
            // the main context.
            backstage = createBackstage();
        }
        return backstage;
    }
    protected final G2D getBackstage() { return backstage; }

    public G2DCanvas createG2DCanvas(CanvasImage image) {
        return new G2DCanvas(image);
    }

    public final G2DCanvas createG2DCanvas(int width, int height) {
        return createG2DCanvas(createCanvasImage(width, height));
    }

    public G2DSurface createG2DSurface(SurfaceImage image) {
        return new G2DSurface(image);
    }

    public final G2DSurface createG2DSurface(int width, int height) {
        return createG2DSurface(createSurfaceImage(width, height));
    }

    protected G2D createBackstage() {
        return createGraphics();
    }

    protected G2D ctx() {
        if (ctx == null) {
            ctx = createGraphics();
            // The flag is read only when the context is first built; later flag changes do not
            // re-wrap it.
            if (Flag.G2D_STACKED.isActive()) {
                this.ctx = new G2DStacked(ctx);
            }
        } else {
            // Every ctx() call compares sizes, so a change in window size is applied on the next
            // drawing or state call.
            int w = width();
            int h = height();
            if (ctx.width() != w || ctx.height() != h) {
                ctx.resize(w, h);
                if (backstage != null) {
                    backstage.resize(w, h);
                }
            }
        }
        return ctx;
    }

    /**
     * Empty hook for subclasses.
     */
    public void paint() { }

    /**
     * Draws the backstage and the main image textures to the default framebuffer,
     * optionally flipped vertically.
     */
    protected void paintToGL(boolean flip) {
        // st and f are the top and bottom texture coordinates. With flip true, the texture runs
        // from 1 at the top to 0 at the bottom; with flip false, it runs from 0 to 1.
        float st = flip ? 1 : 0;
        float f = flip ? 0 : 1;

        int dw = width(), dh = height();
        GL20Context ctx = getGLContext();
        Transform2D transform = ctx.rootTransform();
        GLShader shader = ctx.quadShader(null);

        // Binds the default framebuffer and clears it before the quads are added.
        ctx.bindFramebuffer();
        ctx.clear(true, true, false);

        G2D back = getBackstage();
        if (back != null) {
            // ensureTexture must return a positive id for a quad to be added; otherwise that layer
            // is skipped.
            int tex = back.getImage().ensureTexture();
            if (tex > 0) {
                // The backstage is queued first, so the main image's quad is drawn over it.
                shader
                    .prepareTexture(tex, -1)
                    .addQuad(transform, 0, 0, dw, dh, 0, st, 1, f);
            }
        }

        int tex = getImage().ensureTexture();
        if (tex > 0) {
            shader
                .prepareTexture(tex, -1)
                .addQuad(transform, 0, 0, dw, dh, 0, st, 1, f);
        }

        // Flushing the GL state sends the queued quads.
        ctx.state().flush();
    }

    /*
     * Source Getters:
     */

    @Override
    public void dispose() {
        // ctx() creates the inner context if none exists yet, so disposing an unused root builds
        // one before disposing it.
        ctx().dispose();
        if (backstage != null) {
            backstage.dispose();
        }
        super.dispose();
    }

    @Override
    public boolean hasCanvas() {
        return ctx().hasCanvas();
    }

    @Override
    public Canvas getCanvas() {
        return ctx().getCanvas();
    }

    @Override
    public G2DCanvas toG2DCanvas() { return ctx().toG2DCanvas(); }

    @Override
    public boolean hasSurface() {
        return ctx().hasSurface();
    }

    @Override
    public Surface getSurface() {
        return ctx().getSurface();
    }

    @Override
    public G2DSurface toG2DSurface() { return ctx().toG2DSurface(); }

    /*
     * State Management:
     */

    @Override
    protected void onStart() { ctx().start(); }

    @Override
    protected void onFinish() { ctx().finish(); }

    @Override
    public G2DState getState() { return ctx().getState(); }

    @Override
    public G2DState save() { return ctx().save(); }

    @Override
    public G2DState restore() { return ctx().restore(); }

    @Override
    public void clear() { ctx().clear(); }

    @Override
    public void clearRect(float x, float y, float width, float height) {
        ctx().clearRect(x, y, width, height);
    }

    /*
     * Painting:
     */

    @Override
    public void clipStart(float x, float y, float w, float h) {
        ctx().clipStart(x, y, w, h);
    }

    @Override
    public void clipStart(Shape shape) {
        ctx().clipStart(shape);
    }

    @Override
    public void clipEnd() { ctx().clipEnd(); }

    @Override
    public void draw(DrawTask task) { ctx().draw(task); }

    @Override
    public void drawImage(Image image, float x, float y, float w, float h) {
        ctx().drawImage(image, x, y, w, h);
    }

    @Override
    public void drawImage(Image image, float dx, float dy, float dw, float dh,
                          float sx, float sy, float sw, float sh) {
        ctx().drawImage(image, dx, dy, dw, dh,
            sx, sy, sw, sh);
    }

    @Override
    public void fillText(SystemTextLine text, float x, float y) {
        ctx().fillText(text, x, y);
    }

    @Override
    public void strokeText(SystemTextLine text, float x, float y) {
        ctx().strokeText(text, x, y);
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1) {
        ctx().drawLine(x0, y0, x1, y1);
    }

    @Override
    public void strokeShape(Shape shape) {
        ctx().strokeShape(shape);
    }

    @Override
    public void fillShape(Shape shape) {
        ctx().fillShape(shape);
    }

    @Override
    public void strokeRect(float x, float y, float w, float h) {
        ctx().strokeRect(x, y, w, h);
    }

    @Override
    public void fillRect(float x, float y, float w, float h) {
        ctx().fillRect(x, y, w, h);
    }

    @Override
    public void strokeCircle(float x, float y, float radius) {
        ctx().strokeCircle(x, y, radius);
    }

    @Override
    public void fillCircle(float x, float y, float radius) {
        ctx().fillCircle(x, y, radius);
    }

    @Override
    public String toString() {
        // This also goes through ctx(), which may create or resize the inner context.
        return super.toString() + " [" + ctx() + "]";
    }

    // Sub-classing:
    protected abstract G2D createGraphics();
}
