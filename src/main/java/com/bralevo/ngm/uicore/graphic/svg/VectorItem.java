/*
 * Base item of a vector drawing: an optional id plus a State with fill and stroke colors, stroke
 * width, opacities and a transform. setup fills the State from a configuration object keyed by the
 * CFG names, and State.apply pushes the transform, fill color and stroke onto a G2D context before
 * drawing. paint and containsPoint do nothing here; subclasses such as VectorShape override them
 * to draw and hit-test real geometry.
 */
package com.bralevo.ngm.uicore.graphic.svg;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.JMM;

public class VectorItem {

    private String id = null;

    private State state = new State();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public State getState() {
        return state;
    }

    /**
     * Only keys that are present change the state; others keep their current values. Opacities are
     * read as floats, so fractional values are kept.
     */
    public void setup(JMObject<JMNode> cfg) {
        State state = getState();
        if (cfg.contains(CFG.STROKE)) {
            // The fallback 0 passed to webColor is the value needFill and needStroke treat as
            // nothing to draw.
            state.setStrokeColor(JMM.webColor(cfg.getValue(CFG.STROKE), 0));
        }
        if (cfg.contains(CFG.STROKE_WIDTH)) {
            // The width is read through getInt, so the float field receives a whole number here.
            state.setStrokeWidth(cfg.getInt(CFG.STROKE_WIDTH, 0));
        }
        if (cfg.contains(CFG.STROKE_OPACITY)) {
            state.setStrokeOpacity(cfg.getFloat(CFG.STROKE_OPACITY, 1f));
        }
        if (cfg.contains(CFG.FILL)) {
            state.setFillColor(JMM.webColor(cfg.getValue(CFG.FILL), 0));
        }
        if (cfg.contains(CFG.FILL_OPACITY)) {
            state.setFillOpacity(cfg.getFloat(CFG.FILL_OPACITY, 1f));
        }
    }

    public Transform2D getTransform() {
        return getState().transform();
    }

    public VectorItem copy() {
        VectorItem vi = new VectorItem();
        vi.set(this);
        return vi;
    }

    protected void set(VectorItem vi) {
        setId(vi.getId());
        getState().set(vi.getState());
    }

    public void paint(G2D g2d) {
        // do nothing
    }

    public boolean containsPoint(float x, float y) {
        // empty area cannot contain any points
        return false;
    }

    /**
     * Keys that setup looks for; VectorShape.CFG extends this with the path key.
     */
    public interface CFG {
        String STROKE = "stroke";
        String STROKE_OPACITY = "stroke-opacity";
        String STROKE_WIDTH = "stroke-width";
        String FILL = "fill";
        String FILL_OPACITY = "fill-opacity";
    }

    public static class State {

        /**
         * Both default colors are nonzero, with opacities 1 and stroke width 1, so a fresh State
         * both fills and strokes.
         */
        private int fillColor = -1;
        private int strokeColor = 0xFF000000;
        private float strokeWidth = 1;

        private float strokeOpacity = 1;
        private float fillOpacity = 1;
        private Transform2D transform = new Transform2D();

        public State set(State other) {
            // copying of the other state is not implemented
            return this;
        }

        /**
         * Returns the live Transform2D, so changes made through it or getTransform affect later
         * apply and containsPoint calls.
         */
        public Transform2D transform() {
            return transform;
        }

        public int getFillColor() {
            return fillColor;
        }

        public State setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public State setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public State setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public State setStroke(int strokeColor, float strokeWidth) {
            setStrokeColor(strokeColor).setStrokeWidth(strokeWidth);
            return this;
        }

        public float getStrokeOpacity() {
            return strokeOpacity;
        }

        public State setStrokeOpacity(float strokeOpacity) {
            this.strokeOpacity = strokeOpacity;
            return this;
        }

        public float getFillOpacity() {
            return fillOpacity;
        }

        public State setFillOpacity(float fillOpacity) {
            this.fillOpacity = fillOpacity;
            return this;
        }

        // 0 is the transparent color
        public boolean needFill() {
            return (getFillColor() != 0) && (getFillOpacity() > 0);
        }

        /**
         * Stroking also needs a positive width, so width 0 hides the stroke even with a visible
         * color.
         */
        public boolean needStroke() {
            return (getStrokeColor() != 0) && (getStrokeOpacity() > 0) && (getStrokeWidth() > 0);
        }

        /**
         * Opacities are not set here; VectorShape.paint sets the context opacity separately before
         * the fill and before the stroke.
         */
        public void apply(G2D g2d) {
            G2DState ctxState = g2d.getState();

            ctxState.transform(transform());

            ctxState.setFillColor(getFillColor());

            ctxState.setStroke(getStrokeColor(), getStrokeWidth());

        }

    }

}
