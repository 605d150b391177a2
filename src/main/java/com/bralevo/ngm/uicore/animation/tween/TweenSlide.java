/*
 * Slides a widget in or out by animating its translation across one full widget width and/or
 * height. At the same time it clips the widget to its graphic bounds, moved opposite to the
 * translation. onInit records the starting translation, works out the start and end offsets from
 * dir and mode, and starts listening for size changes. onApply interpolates the translation and
 * clip from those offsets, and onFinish stops listening and may clear the clip. onApply depends on
 * gb and the offsets set in onInit, so it must not run before it.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.PaintDebug;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class TweenSlide extends TweenAnimation.One {

    public interface CFG extends One.CFG {
        String DIR = "dir";
        String MODE = "mode";
        String CLIP_RESET = "clip.reset";
    }

    public enum Mode {SHOW, HIDE}

    private float width, height;
    /**
     * ox/oy hold the translation found at init; start and end are absolute translations derived
     * from them.
     */
    private float startTx, startTy, endTx, endTy, ox, oy;
    private Dir dir = Dir.S;
    private Mode mode = Mode.HIDE;
    private Bounds gb;
    /**
     * The clip rectangle last set by onApply, also read by the debug painter.
     */
    private float ch, cw, cx, cy;
    private boolean resetClip = false;

    @Override
    public TweenSlide copy() {
        return new TweenSlide().setProto(this);
    }

    protected <T extends TweenSlide> T setProto(TweenSlide proto) {
        super.setProto(proto);
        setMode(proto.getMode());
        setDir(proto.getDir());
        setResetClip(proto.isResetClip());
        return (T) this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.DIR)) {
            setDir(Dir.parse(cfg.getString(CFG.DIR), Dir.S));
        }
        if (cfg.contains(CFG.MODE)) {
            // The current mode is passed as the fallback value.
            setMode(JMM.enumVal(cfg.getValue(CFG.MODE), Mode.class, mode));
        }
        if (cfg.contains(CFG.CLIP_RESET)) {
            setResetClip(cfg.getBoolean(CFG.CLIP_RESET));
        }
    }

    public boolean isResetClip() {
        return resetClip;
    }

    public void setResetClip(boolean resetClip) {
        this.resetClip = resetClip;
    }

    @Override
    protected float multiplier() {
        return 0f;
    }

    //***** props

    public Dir getDir() {
        return dir;
    }

    public void setDir(Dir dir) {
        this.dir = dir;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    protected boolean isShow() {
        return mode == Mode.SHOW;
    }

    //***** apply

    InvalidationListener widgetSizeListener = new InvalidationListener() {
        @Override
        public void invalidated(Observable observable) {
            // Refreshes width, height and gb so later clips match the new size; the start and end
            // offsets fixed in onInit are not recomputed.
            updateBounds();
        }
    };

    @Override
    protected void onInit(Animation.One animation, float time) {
        updateBounds();
        widget.sizeProperty().addListener(widgetSizeListener);
        oy = transform().ty();
        ox = transform().tx();
        startTx = endTx = ox;
        startTy = endTy = oy;
        // Vertical and horizontal checks are independent, so a diagonal dir moves on both axes. If
        // both up and down are reported, down wins because it is checked last.
        float dx = 0f, dy = 0f;
        if (dir.hasUp()) {
            dy = height;
        }
        if (dir.hasDown()) {
            dy = -height;
        }
        if (dir.hasLeft()) {
            dx = width;
        }
        if (dir.hasRight()) {
            dx = -width;
        }
        // Example with up, height 100, oy 0: SHOW runs ty from 100 to 0, while HIDE runs it from 0
        // to -100.
        if (isShow()) {
            startTx += dx;
            startTy += dy;
        } else {
            endTx -= dx;
            endTy -= dy;
        }
    }

    private void updateBounds() {
        widget = getWidget();
        gb = widget.getGraphicBounds(Widget.GBType.POTENTIAL);
        width = widget.width();
        height = widget.height();
        // gb is grown to at least the widget's own size, so the clip never cuts off part of the
        // widget when the graphic bounds are smaller.
        gb.setSize(Math.max(gb.width(), width), Math.max(gb.height(), height));
    }

    @Override
    protected void onApply(float value) {
        // Linear blend from start to end: value 0.5 with startTy 100 and endTy 0 gives 50.
        float dx = value * (endTx - startTx) + startTx;
        float dy = value * (endTy - startTy) + startTy;
        // The displacement from the origin is subtracted, so moving the translation by d moves the
        // clip by -d; with dx 50 and ox 0, cx is gb.minX() - 50.
        cx = ox - dx + gb.minX();
        cy = oy - dy + gb.minY();
        cw = gb.width();
        ch = gb.height();
        transform().setTranslation(dx, dy);
        getWidget().setClip(cx, cy, cw, ch);
    }

    @Override
    protected void onFinish(Animation.One animation, float time) {
        Widget w = getWidget();
        // Matches the addListener in onInit; without it, each run would leave another listener on
        // the widget.
        w.sizeProperty().removeListener(widgetSizeListener);
        if (isResetClip()) {
            w.setClip(null);
        }
    }

    //***** PD

    class PD extends PaintDebug {

        @Override
        public void paint(G2D g2d, Widget w) {
            super.paint(g2d, w);
            // Draws a green cross over the last clip rectangle.
            MarkerPainter.cross(g2d, cx, cy, cw, ch, 0xff00ff00, 2f);
        }
    }

}
