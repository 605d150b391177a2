/*
 * Draws onto a PlayN CanvasImage buffer through the G2D drawing interface, and keeps a copy of the
 * state last pushed to the canvas so that each drawing call sends only the properties that
 * changed. Every paint method takes the same path: prepare runs applyState with the current G2D
 * state, then the canvas call runs, then flush, which is an empty hook here. Clip regions pair the
 * canvas's save/restore with a stack of cached states, so after clipEnd the cache and the canvas
 * agree again. Replacing the buffer resets the cache to identity and pushes the previous state
 * onto the new canvas.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.utils.tracking.Stats;

import java.util.ArrayDeque;
import java.util.Arrays;

import playn.core.Canvas;
import playn.core.CanvasImage;
import playn.core.Image;

/**
 * @see G2D
 */
public class G2DCanvas extends G2D implements G2DCache {

    /**
     * The image all drawing goes into; width and height hold its size truncated to ints by
     * setImage.
     */
    private CanvasImage buffer;
    private int width, height;

    // State last applied to the canvas
    protected G2DState lastState = G2DState.take(new Transform2D());

    // States applied to the canvas at each open clipStart, restored by the matching clipEnd
    private final ArrayDeque<G2DState> clipStates = new ArrayDeque<G2DState>();

    /*
     * Constructor/Resizing:
     */

    /**
     * Creates cache with said image.
     */
    protected G2DCanvas(CanvasImage image) {
        // Field initializers run before this body, so lastState already exists when setImage diffs
        // against it; the image must not be null, because setImage reads its size.
        setImage(image);
    }

    @Override
    public G2D ctx() { return this; }

    @Override
    public G2DCanvas resize(int width, int height) {
        // A new image is made only when none exists or the size differs, so a resize to the same
        // size keeps the current pixels.
        if (buffer == null || width() != width || height() != height) {
            setImage(createCanvasImage(width, height));
        }
        return this;
    }

    protected boolean hasImage() {
        return buffer != null;
    }

    protected void setImage(CanvasImage img) {
        // The old buffer's texture is cleared before it is replaced.
        if (buffer != null) {
            buffer.clearTexture();
        }
        buffer = img;
        width = (int) img.width();
        height = (int) img.height();

        // The old state is copied and the cache is reset to IDENTITY, so applyState sees every
        // property that differs from IDENTITY and pushes it onto the fresh canvas; the temporary
        // copy is then handed back with release.
        G2DState st = G2DState.take(lastState);
        lastState.set(G2DState.IDENTITY);
        applyState(buffer.canvas(), st, buffer.width(), buffer.height());
        G2DState.release(st);
    }

    @Override
    public int width() { return width; }

    @Override
    public int height() { return height; }

    /*
     * Source Getters:
     */

    public Canvas canvas() { return getImage().canvas(); }

    @Override
    public boolean hasCanvas() {
        return true;
    }

    @Override
    public Canvas getCanvas() {
        return canvas();
    }

    @Override
    public G2DCanvas toG2DCanvas() { return this; }

    @Override
    public void dispose() {
        // After dispose, drawing calls must not be made, because applyState reads lastState.
        G2DState.release(lastState);
        lastState = null;

        Image image = getImage();
        if (image != null)
            image.clearTexture();

        super.dispose();
    }

    /*
     * State Management:
     */

    @Override
    public CanvasImage getImage() { return buffer; }

    @Override
    protected void onStart() {
        // Each start clears the whole buffer, so every pass repaints from empty.
        clear();
    }

    @Override
    protected void onFinish() {
    }

    // Applies to the canvas only those state properties that differ from the last applied state.
    protected Canvas applyState(Canvas cvs, G2DState state, float width, float height) {
        // Only properties that differ from the cached copy are applied; enums are compared by
        // ordinal and the dash array by its contents.
        G2DState lastState = this.lastState;
        if (lastState.getOpacity() != state.getOpacity()) {
            cvs.setAlpha(state.getOpacity());
        }

        if (lastState.getComposite().ordinal() != state.getComposite().ordinal()) {
            cvs.setCompositeOperation(state.getComposite());
        }

        // colorApplied records whether the fill colour was already set in this call. For example,
        // if the fill style changes from a pattern to null while the colour stays the same, the
        // colour is set again so that the plain colour replaces the pattern.
        boolean colorApplied = false;
        if (lastState.getFillColor() != state.getFillColor()) {
            cvs.setFillColor(state.getFillColor());
            colorApplied = true;
        }

        FillStyle fillStyle = state.getFillStyle();
        // Fill styles are compared by reference, so a new style object with equal content is
        // applied again; the style is laid out over the width and height passed in.
        if (lastState.getFillStyle() != fillStyle) {
            if (fillStyle != null) {
                fillStyle.applyTo(cvs, width, height);
            } else if (!colorApplied) {
                cvs.setFillColor(state.getFillColor());
            }
        }

        if (lastState.getStrokeColor() != state.getStrokeColor()) {
            cvs.setStrokeColor(state.getStrokeColor());
        }

        if (lastState.getStrokeWidth() != state.getStrokeWidth()) {
            cvs.setStrokeWidth(state.getStrokeWidth());
        }

        if (lastState.getLineCap().ordinal() != state.getLineCap().ordinal()) {
            cvs.setLineCap(state.getLineCap());
        }

        if (lastState.getLineJoin().ordinal() != state.getLineJoin().ordinal()) {
            cvs.setLineJoin(state.getLineJoin());
        }

        if (lastState.getMiterLimit() != state.getMiterLimit()) {
            cvs.setMiterLimit(state.getMiterLimit());
        }

        if (!Arrays.equals(lastState.getDash(), state.getDash())) {
            cvs.setLineDash(state.getDashOffset(), state.getDash());
        }

        Transform2D t = state.transform();
        // Uses the strict comparison, so the canvas gets any transform that is not an exact match.
        if (!lastState.transform().equalsStrict(t)) {
            cvs.setTransform(t);
        }

        // Copies the applied state into the cached instance; the next call diffs against it.
        lastState.set(state);
        return cvs;
    }

    /**
     * With no size given, a fill style is laid out over the whole buffer.
     */
    protected Canvas prepare() { return prepare(width(), height()); }

    protected Canvas prepare(float width, float height) {
        return applyState(canvas(), getState(), width, height);
    }

    /**
     * Hook that runs after each paint call; it does nothing here.
     */
    protected void flush() {}

    /*
     * Painting:
     */

    @Override
    public void clipStart(float x, float y, float w, float h) {
        // prepare runs before save, so the state that save captures matches the snapshot pushed on
        // clipStates; clipEnd relies on this pairing.
        Canvas c = prepare();
        c.save();
        clipStates.addLast(G2DState.take(lastState));
        c.clipRect(x, y, w, h);
    }

    @Override
    public void clipStart(Shape shape) {
        // Rectangles take the rectangle clip; any other shape is turned into a canvas path and
        // clipped by that path.
        if (shape instanceof Rectangle) {
            Rectangle rect = (Rectangle) shape;
            clipStart(rect.x(), rect.y(), rect.width(), rect.height());
        } else {
            Canvas c = prepare();
            c.save();
            clipStates.addLast(G2DState.take(lastState));
            c.clip(shape.forCanvas(c));
        }
    }

    @Override
    public void clipEnd() {
        // restore rolls the canvas back to its settings at clipStart, so lastState is rolled
        // back to the state saved there to keep the canvas and cache matching.
        Canvas c = canvas();
        c.restore();
        // With no open clipStart, removeLast on the empty ArrayDeque throws
        // NoSuchElementException; each clipEnd must match one clipStart.
        G2DState saved = clipStates.removeLast();
        lastState.set(saved);
        G2DState.release(saved);
        // Sets the saved transform on the canvas directly after restore.
        c.setTransform(lastState.transform());
    }

    @Override
    public void drawImage(Image image, float x, float y, float w, float h) {
        // Position and size are snapped before the visibility check, and both use the same snapped
        // values.
        float
            snx = snapPos(x),
            sny = snapPos(y),
            snw = snapSize(w),
            snh = snapSize(h);

        if (!needPaint(image, snx, sny, snw, snh))
            return;

        // Stats.isActive is read once, so paintStart and paintStop stay paired even if the flag
        // changes during the draw.
        boolean stats = Stats.isActive();
        if (stats)
            Stats.paintStart(image);
        Canvas c = prepare();
        c.drawImage(image, snx, sny, snw, snh);
        flush();
        if (stats)
            Stats.paintStop(image);
    }

    @Override
    public void drawImage(Image image, float x, float y, float w, float h,
                          float sx, float sy, float sw, float sh) {
        float
            snx = snapPos(x),
            sny = snapPos(y),
            snw = snapSize(w),
            snh = snapSize(h);
        float
            snsx = snapPos(sx),
            snsy = snapPos(sy),
            snsw = snapSize(sw),
            snsh = snapSize(sh);

        // The source rectangle is snapped only for the visibility check.
        if (!needPaint(image, snx, sny, snw, snh, snsx, snsy, snsw, snsh))
            return;

        boolean stats = Stats.isActive();
        if (stats)
            Stats.paintStart(image);
        Canvas c = prepare();
        // The canvas draw gets the snapped destination values but the raw sx, sy, sw and sh as the
        // source.
        c.drawImage(image, snx, sny, snw, snh, sx, sy, sw, sh);
        flush();
        if (stats)
            Stats.paintStop(image);
    }

    @Override
    public void fillText(SystemTextLine text, float x, float y) {
        // The fill style is sized to the text's own box rather than to the buffer.
        Canvas cvs = prepare(text.width(), text.height());
        cvs.fillText(text, x, y);
        flush();
    }

    @Override
    public void strokeText(SystemTextLine text, float x, float y) {
        Canvas cvs = prepare();
        cvs.strokeText(text, x, y);
        flush();
    }

    @Override
    public void clear() { prepare().clear(); }

    @Override
    public void clearRect(float x, float y, float width, float height) {
        // Unlike clear, this calls flush afterwards.
        prepare().clearRect(x, y, width, height);
        flush();
    }

    @Override
    public void strokeShape(Shape shape) {
        Canvas c = prepare();
        c.strokePath(shape.forCanvas(c));
        flush();
    }

    @Override
    public void fillShape(Shape path) {
        Canvas c = prepare();
        c.fillPath(path.forCanvas(c));
        flush();
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1) {
        // needPaintLine decides whether the line is drawn; when it returns false, nothing touches
        // the canvas.
        if (!needPaintLine(x0, y0, x1, y1))
            return;

        Canvas c = prepare();
        c.drawLine(x0, y0, x1, y1);
        flush();
    }

    @Override
    public void strokeRect(float x, float y, float w, float h) {
        if (!needPaint(x, y, w, h))
            return;

        Canvas c = prepare();
        c.strokeRect(x, y, w, h);
        flush();
    }

    @Override
    public void fillRect(float x, float y, float w, float h) {
        if (!needPaint(x, y, w, h))
            return;

        // The fill style is sized to the rectangle's width and height.
        Canvas c = prepare(w, h);
        c.fillRect(x, y, w, h);
        flush();
    }

    @Override
    public void strokeCircle(float x, float y, float radius) {
        // d is the diameter. For example, radius 5 at (10, 10) passes (10, 10, 20, 20) to
        // needPaint.
        float d = radius*2;
        if (!needPaint(x, y, x + d, y + d))
            return;

        Canvas c = prepare();
        c.strokeCircle(x, y, radius);
        flush();
    }

    @Override
    public void fillCircle(float x, float y, float radius) {
        float d = radius*2;
        if (!needPaint(x, y, x + d, y + d))
            return;

        // The fill style is sized to x + d by y + d; with radius 5 at (10, 10), that is 20 by 20.
        Canvas c = prepare(x + d, y + d);
        c.fillCircle(x, y, radius);
        flush();
    }

}
