package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.utils.tracking.Stats;

import java.util.LinkedList;

import playn.core.Image;
import playn.core.Surface;
import playn.core.SurfaceImage;
import playn.core.gl.GL20Context;
import playn.core.gl.GLContextState;
import playn.core.gl.GLShader;

/**
 * G2D drawing on the GPU surface of a SurfaceImage. Images, rectangles, lines and circles are
 * drawn by the surface; vector shapes and text are drawn on a CPU canvas first and the result is
 * drawn as an image.
 *
 * @see G2D
 */
public class G2DSurface extends G2D implements G2DCache {

    /**
     * Circles are drawn as 32 straight segments; raising it makes large circles rounder at the
     * cost of more triangles or lines.
     */
    private static final int CIRCLE_SEGMENTS = 32;

    private SurfaceImage buffer;
    /**
     * Cached from the image and truncated to int: an image 100.7 wide reports 100.
     */
    private int width, height;
    private GLShader shader;
    /**
     * Shaders saved by pushShader, the most recent on top; an entry may be null, meaning the
     * default shader.
     */
    private final LinkedList<GLShader> shaders = new LinkedList<GLShader>();
    /**
     * One CPU canvas shared by every shape and text draw. Each use resizes and clears it, so its
     * content is valid only until the next use.
     */
    private G2DCanvas vectorCache;

    /**
     * Takes ownership of image: it is destroyed when resize replaces it or on dispose.
     */
    protected G2DSurface(SurfaceImage image) {
        setImage(image);
    }

    @Override
    public G2D ctx() { return this; }

    @Override
    public G2DSurface resize(int width, int height) {
        // Keeps the buffer when the size already matches, so repeated calls with the same size do
        // not reallocate. A disposed (null) buffer is always recreated.
        if (buffer == null || width() != width || height() != height) {
            setImage(createSurfaceImage(width, height));
        }
        return this;
    }

    protected void setImage(SurfaceImage img) {
        // The old image is destroyed before the new one is stored, so an image got earlier from
        // getImage() must not be used after this.
        if (buffer != null) {
            buffer.destroy();
        }
        buffer = img;
        width = (int) img.width();
        height = (int) img.height();
    }

    @Override
    public int width() { return width; }

    @Override
    public int height() { return height; }

    /**
     * Returns null after dispose.
     */
    @Override
    public SurfaceImage getImage() { return buffer; }

    /**
     * Valid only before dispose(), since buffer is null afterwards.
     */
    public Surface surface() { return buffer.surface(); }

    @Override
    public boolean hasSurface() { return true; }

    @Override
    public Surface getSurface() { return surface(); }

    @Override
    public G2DSurface toG2DSurface() { return this; }

    @Override
    public void dispose() {
        // Each resource is set to null after release, so a second dispose releases nothing twice.
        if (buffer != null) {
            buffer.destroy();
            buffer = null;
        }
        if (vectorCache != null) {
            vectorCache.dispose();
            vectorCache = null;
        }
        super.dispose();
    }

    /*
     * Shaders:
     */

    /** Shader for the following draws; null for the surface's default one. */
    public void setShader(GLShader shader) {
        // Replaces the current shader without saving it; use pushShader to get it back later.
        this.shader = shader;
    }

    public GLShader getShader() { return shader; }

    /** Draws with the given shader until the matching popShader. */
    public void pushShader(GLShader shader) {
        // Saves the previous shader, null included, so popShader returns to exactly it.
        shaders.push(this.shader);
        this.shader = shader;
    }

    public void popShader() {
        // LinkedList.pop throws on an empty list; an unmatched pop falls back to the default
        // (null) shader instead.
        this.shader = shaders.isEmpty() ? null : shaders.pop();
    }

    /*
     * State Management:
     */

    @Override
    protected void onStart() {
        // Every painting pass starts from a cleared surface.
        clear();
    }

    @Override
    protected void onFinish() {
        // Pending GL draws are flushed so the surface image is complete once painting ends; this
        // is skipped without a GL context.
        GL20Context ctx = getGLContext();
        if (ctx != null) {
            ctx.flush();
        }
    }

    /** Applies the current G2D state (transform, opacity, composite, shader) to the surface. */
    protected Surface prepare() {
        // Called before every draw, since the G2D state can change between draws; the surface's
        // transform, alpha, shader and blending are all set again from it.
        G2DState state = getState();
        Surface s = surface();
        Transform2D t = state.transform();
        s.setTransform(t.m00(), t.m01(), t.m10(), t.m11(), t.tx(), t.ty());
        s.setAlpha(state.getOpacity());
        s.setShader(shader);
        // Blending is shared GL context state, so it is set on each prepare rather than once.
        applyComposite(state.getComposite());
        return s;
    }

    private static void applyComposite(G2DComposite composite) {
        GL20Context ctx = getGLContext();
        // Without a GL context the composite is not applied, and drawing uses whatever blending is
        // already set.
        if (ctx == null) {
            return;
        }
        GLContextState st = ctx.state();
        switch (composite) {
            // The source replaces the destination, alpha included.
            case SRC:
                st.setBlending(GLContextState.Blending.NO_BLENDING);
                break;
            case MULTIPLY:
                st.setBlending(GLContextState.Blending.MULTIPLY_BLENDING);
                break;
            // Result = destination * (1 - source alpha): a source of alpha 0.25 keeps 75% of the
            // destination and adds no source color.
            case DST_OUT:
                // 32774 = GL_FUNC_ADD, 0 = GL_ZERO, 771 = GL_ONE_MINUS_SRC_ALPHA
                st.setCustomBlending(32774, 0, 771);
                break;
            // Result = destination * source alpha: a source of alpha 0.25 keeps 25% of the
            // destination.
            case DST_IN:
                // 770 = GL_SRC_ALPHA
                st.setCustomBlending(32774, 0, 770);
                break;
            // Result = source * (1 - destination alpha) + destination: the source shows only where
            // the destination is transparent.
            case DST_OVER:
                // 773 = GL_ONE_MINUS_DST_ALPHA, 1 = GL_ONE
                st.setCustomBlending(32774, 773, 1);
                break;
            // Every other composite uses normal blending.
            default:
                st.setBlending(GLContextState.Blending.NORMAL_BLENDING);
                break;
        }
    }

    /*
     * Painting:
     */

    @Override
    public void clear() {
        // Unlike clearRect, this skips prepare(), so the current transform does not apply and the
        // whole surface is cleared.
        surface().clear();
    }

    @Override
    public void clearRect(float x, float y, float width, float height) {
        // Goes through prepare(), so the rectangle is given in the coordinates of the current
        // transform.
        prepare().clearRect(x, y, width, height);
    }

    @Override
    public void clipStart(float x, float y, float w, float h) {
        // No clip is set without a GL context; clipEnd also does nothing then, so the pair stays
        // balanced.
        GL20Context ctx = getGLContext();
        if (ctx == null) {
            return;
        }
        // The clip is the device-space bounding box of the transformed rectangle.
        Transform2D t = getState().transform();
        // Corners of the rectangle in user space. Under rotation the clip is their larger
        // axis-aligned box: a square turned 45° lets pixels outside it be drawn.
        float[] xs = {x, x + w, x, x + w};
        float[] ys = {y, y, y + h, y + h};
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            float px = t.m00() * xs[i] + t.m10() * ys[i] + t.tx();
            float py = t.m01() * xs[i] + t.m11() * ys[i] + t.ty();
            minX = Math.min(minX, px);
            minY = Math.min(minY, py);
            maxX = Math.max(maxX, px);
            maxY = Math.max(maxY, py);
        }
        // floor of the minimum and ceil of the maximum round outward, so partly covered pixels
        // stay inside the clip: x from 2.5 to 7.2 gives x 2, width 6.
        int ix = (int) Math.floor(minX), iy = (int) Math.floor(minY);
        ctx.startClipped(ix, iy, (int) Math.ceil(maxX) - ix, (int) Math.ceil(maxY) - iy);
    }

    @Override
    public void clipStart(Shape shape) {
        // Shapes other than rectangles are clipped to their bounding box, not to their outline.
        IRectangle b = shape.bounds();
        clipStart(b.x(), b.y(), b.width(), b.height());
    }

    @Override
    public void clipEnd() {
        GL20Context ctx = getGLContext();
        if (ctx != null) {
            ctx.endClipped();
        }
    }

    @Override
    public void drawImage(Image image, float x, float y, float w, float h) {
        // Position and size are snapped before both the test and the draw, so both use the same
        // pixel-aligned rectangle.
        float snx = snapPos(x), sny = snapPos(y), snw = snapSize(w), snh = snapSize(h);
        if (!needPaint(image, snx, sny, snw, snh)) {
            return;
        }
        // Read once so that paintStart and paintStop stay paired, even if Stats is switched during
        // the draw.
        boolean stats = Stats.isActive();
        if (stats) {
            Stats.paintStart(image);
        }
        prepare().drawImage(image, snx, sny, snw, snh);
        if (stats) {
            Stats.paintStop(image);
        }
    }

    @Override
    public void drawImage(Image image, float x, float y, float w, float h,
                          float sx, float sy, float sw, float sh) {
        float snx = snapPos(x), sny = snapPos(y), snw = snapSize(w), snh = snapSize(h);
        // The source rectangle is snapped only for the test; the draw itself uses the unsnapped
        // sx, sy, sw and sh.
        if (!needPaint(image, snx, sny, snw, snh, snapPos(sx), snapPos(sy), snapSize(sw), snapSize(sh))) {
            return;
        }
        boolean stats = Stats.isActive();
        if (stats) {
            Stats.paintStart(image);
        }
        prepare().drawImage(image, snx, sny, snw, snh, sx, sy, sw, sh);
        if (stats) {
            Stats.paintStop(image);
        }
    }

    @Override
    public void fillRect(float x, float y, float w, float h) {
        // Unlike drawImage, the coordinates are not snapped.
        if (!needPaint(x, y, w, h)) {
            return;
        }
        Surface s = prepare();
        // A fill style, when set, is used instead of the fill color.
        if (getState().getFillStyle() != null) {
            getState().getFillStyle().applyTo(s);
        } else {
            s.setFillColor(getState().getFillColor());
        }
        s.fillRect(x, y, w, h);
    }

    @Override
    public void strokeRect(float x, float y, float w, float h) {
        if (!needPaint(x, y, w, h)) {
            return;
        }
        // Drawn as four separate lines, so the line join, cap and dash settings of the state do
        // not apply.
        drawLine(x, y, x + w, y);
        drawLine(x + w, y, x + w, y + h);
        drawLine(x + w, y + h, x, y + h);
        drawLine(x, y + h, x, y);
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1) {
        if (!needPaintLine(x0, y0, x1, y1)) {
            return;
        }
        // The line is drawn with the surface's fill color, which is set to the stroke color first.
        prepare().setFillColor(getState().getStrokeColor())
                .drawLine(x0, y0, x1, y1, getState().getStrokeWidth());
    }

    @Override
    public void fillCircle(float x, float y, float radius) {
        // Triangle fan: vertex 0 is the center and vertices 1 to 32 lie on the rim, so there are
        // 33 vertices, or 66 floats.
        float[] xys = new float[(CIRCLE_SEGMENTS + 1) * 2];
        int[] indices = new int[CIRCLE_SEGMENTS * 3];
        xys[0] = x;
        xys[1] = y;
        for (int i = 0; i < CIRCLE_SEGMENTS; i++) {
            double a = 2 * Math.PI * i / CIRCLE_SEGMENTS;
            xys[2 + i * 2] = x + (float) Math.cos(a) * radius;
            xys[3 + i * 2] = y + (float) Math.sin(a) * radius;
            // Triangle i joins the center with rim points i and i + 1; the modulo closes the last
            // triangle back onto vertex 1.
            indices[i * 3] = 0;
            indices[i * 3 + 1] = 1 + i;
            indices[i * 3 + 2] = 1 + (i + 1) % CIRCLE_SEGMENTS;
        }
        // Only the fill color is used; a fill style set in the state is ignored here, unlike in
        // fillRect.
        prepare().setFillColor(getState().getFillColor()).fillTriangles(xys, indices);
    }

    @Override
    public void strokeCircle(float x, float y, float radius) {
        // Starts at angle 0 and steps i = 1 to 32, so the last segment ends at angle 2π, back at
        // the start point.
        float px = x + radius, py = y;
        for (int i = 1; i <= CIRCLE_SEGMENTS; i++) {
            double a = 2 * Math.PI * i / CIRCLE_SEGMENTS;
            float nx = x + (float) Math.cos(a) * radius, ny = y + (float) Math.sin(a) * radius;
            // Every segment goes through drawLine, so each one is tested and prepared on its own.
            drawLine(px, py, nx, ny);
            px = nx;
            py = ny;
        }
    }

    @Override
    public void fillShape(Shape shape) {
        // Only the Rectangle class takes the direct path; any other shape goes through the CPU
        // canvas, even one that is rectangular.
        if (shape instanceof Rectangle) {
            Rectangle r = (Rectangle) shape;
            fillRect(r.x(), r.y(), r.width(), r.height());
        } else {
            G2DCanvas c = vectorCanvas(shape);
            // null when the padded bounds have no positive size; nothing is drawn then.
            if (c != null) {
                c.fillShape(shape);
                drawVectorCanvas(c, shape);
            }
        }
    }

    @Override
    public void strokeShape(Shape shape) {
        // Rectangles are stroked on the CPU canvas too, unlike in fillShape.
        G2DCanvas c = vectorCanvas(shape);
        if (c != null) {
            c.strokeShape(shape);
            drawVectorCanvas(c, shape);
        }
    }

    @Override
    public void fillText(SystemTextLine text, float x, float y) {
        // The canvas is the text size rounded up plus 1 pixel each way: text 40.2 x 12 gives a 42
        // x 13 canvas.
        G2DCanvas c = textCanvas(text);
        // Must come after textCanvas, whose cpuCache call resets the transform. The shift moves
        // text drawn at (x, y) to the canvas origin, so a text-sized canvas is enough.
        c.getState().transform().translate(-x, -y);
        c.fillText(text, x, y);
        // Drawn back at (x, y) at 1:1 size through drawImage, so this surface's transform,
        // snapping and Stats apply.
        drawImage(c.getImage(), x, y, c.width(), c.height(), 0, 0, c.width(), c.height());
    }

    @Override
    public void strokeText(SystemTextLine text, float x, float y) {
        G2DCanvas c = textCanvas(text);
        c.getState().transform().translate(-x, -y);
        c.strokeText(text, x, y);
        drawImage(c.getImage(), x, y, c.width(), c.height(), 0, 0, c.width(), c.height());
    }

    private G2DCanvas textCanvas(SystemTextLine text) {
        G2DCanvas c = cpuCache((int) Math.ceil(text.width()) + 1, (int) Math.ceil(text.height()) + 1);
        // Only the fill color and the stroke color and width are copied; the rest of the canvas
        // state is as cpuCache reset it.
        c.getState().setFillColor(getState().getFillColor());
        c.getState().setStroke(getState().getStrokeColor(), getState().getStrokeWidth());
        return c;
    }

    /** A cleared canvas covering the shape's bounds (plus the stroke), in shape coordinates. */
    private G2DCanvas vectorCanvas(Shape shape) {
        IRectangle b = shape.bounds();
        // The stroke width is added on every side, so a stroke that reaches past the bounds stays
        // on the canvas.
        float pad = getState().getStrokeWidth();
        // Bounds 10.5 x 4 with stroke width 2 give ceil(14.5) + 1 = 16 by ceil(8) + 1 = 9 pixels.
        int w = (int) Math.ceil(b.width() + 2 * pad) + 1, h = (int) Math.ceil(b.height() + 2 * pad) + 1;
        if (w <= 0 || h <= 0) {
            return null;
        }
        G2DCanvas c = cpuCache(w, h);
        G2DState st = c.getState();
        st.setFillColor(getState().getFillColor());
        st.setFillStyle(getState().getFillStyle());
        st.setStroke(getState().getStrokeColor(), getState().getStrokeWidth());
        st.setLineCap(getState().getLineCap());
        st.setLineJoin(getState().getLineJoin());
        st.setDash(getState().getDashOffset(), getState().getDash());
        // Maps the top-left of the bounds to (pad, pad) on the canvas; drawVectorCanvas undoes
        // this by drawing at (b.x - pad, b.y - pad).
        st.transform().translate(pad - b.x(), pad - b.y());
        return c;
    }

    private void drawVectorCanvas(G2DCanvas c, Shape shape) {
        IRectangle b = shape.bounds();
        // Must match the pad used in vectorCanvas, so the stroke width must not change between the
        // two calls.
        float pad = getState().getStrokeWidth();
        drawImage(c.getImage(), b.x() - pad, b.y() - pad, c.width(), c.height(), 0, 0, c.width(), c.height());
    }

    private G2DCanvas cpuCache(int w, int h) {
        if (vectorCache == null) {
            // Created on first use at the requested size; later calls resize the same canvas.
            vectorCache = G2D.createCanvas(w, h);
        } else {
            vectorCache.resize(w, h);
        }
        // Cleared and reset to the identity state on every use, since the canvas still holds the
        // previous shape or text and its state.
        vectorCache.clear();
        vectorCache.getState().set(G2DState.IDENTITY);
        return vectorCache;
    }
}
