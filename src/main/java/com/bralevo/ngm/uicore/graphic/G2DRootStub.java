/*
 * Stands in for a display root when nothing should be rendered. Each member that G2DRoot forwards
 * to ctx() is overridden here with a no-op or a fixed answer, so no inner context is ever built. A
 * single G2DState made in the constructor is returned by save, restore and getState alike, so
 * changes made to it persist across save/restore pairs. Width and height still come from G2DRoot,
 * which reads the PlayN graphics size.
 */
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;

import playn.core.Canvas;
import playn.core.Image;
import playn.core.Surface;
import playn.core.WritableImage;

/**
 * Root without real graphics: createGraphics returns null and ctx() returns this object in its
 * place, so every call that the root would forward to ctx() is answered here and draws nothing.
 */
public class G2DRootStub extends G2DRoot {

    /**
     * The single shared state; it is never copied or replaced.
     */
    private G2DState state;

    public G2DRootStub() {
        super();
        this.state = new G2DState(new Transform2D());
    }


    @Override
    protected G2D createGraphics() {
        // A backstage requested through backstage() also comes from this method, so it stays null
        // and each later request tries again.
        return null;
    }

    @Override
    protected G2D ctx() {
        // Returns itself, so any forwarding member of G2DRoot that is not overridden here would
        // call back into this object; new forwarding members need an override here too.
        return this;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onFinish() {
    }

    @Override
    public boolean hasSurface() {
        return false;
    }

    @Override
    public boolean hasCanvas() {
        return false;
    }

    @Override
    public G2DState save() {
        // Returns the shared state without copying it, so a later restore cannot undo changes made
        // after this save.
        return state;
    }

    @Override
    public G2DState restore() {
        return state;
    }

    @Override
    public G2DState getState() {
        return state;
    }

    @Override
    public WritableImage getImage() { return null; }

    /**
     * Does not call super.dispose, which would reach ctx().
     */
    @Override
    public void dispose() { }

    @Override
    public Canvas getCanvas() { return null; }

    @Override
    public G2DCanvas toG2DCanvas() { return null; }

    @Override
    public Surface getSurface() { return null; }

    @Override
    public G2DSurface toG2DSurface() { return null; }

    @Override
    public void clear() { }

    @Override
    public void clearRect(float x, float y, float width, float height) { }

    @Override
    public void clipStart(float x, float y, float w, float h) { }

    @Override
    public void clipStart(Shape shape) { }

    @Override
    public void clipEnd() { }

    @Override
    public void draw(DrawTask task) { }

    @Override
    public void drawImage(Image image, float x, float y, float w, float h) { }

    @Override
    public void drawImage(Image image, float dx, float dy, float dw, float dh,
                          float sx, float sy, float sw, float sh) { }

    @Override
    public void fillText(SystemTextLine text, float x, float y) { }

    @Override
    public void strokeText(SystemTextLine text, float x, float y) { }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1) { }

    @Override
    public void strokeShape(Shape shape) { }

    @Override
    public void fillShape(Shape shape) { }

    @Override
    public void strokeRect(float x, float y, float w, float h) { }

    @Override
    public void fillRect(float x, float y, float w, float h) { }

    @Override
    public void strokeCircle(float x, float y, float radius) { }

    @Override
    public void fillCircle(float x, float y, float radius) { }

    /**
     * Built without ctx(), so printing the stub never forwards a call.
     */
    @Override
    public String toString() { return getClass().getSimpleName(); }
}
