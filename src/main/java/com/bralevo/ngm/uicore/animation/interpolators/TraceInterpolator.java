/*
 * Turns animation progress into a coordinate read from a traced shape. Progress t selects the
 * point at t times the shape's measured length, and the result is that point's X or Y. The shape
 * comes from an SVG string or a setter and can be fitted into a bounds rectangle, in which case a
 * fitted copy, built when first needed, is traced instead. Each setter that changes the geometry
 * or the sampling step calls invalidate, which keeps the cached length in step with the shape
 * being traced.
 */
package com.bralevo.ngm.uicore.animation.interpolators;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.Coord;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.svg.SVG;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.log.Logger;

public class TraceInterpolator extends Interpolator {

    /**
     * A degenerate default path lets interpolation run before any shape is set. It is measured
     * once here so that its length is ready for the field below.
     */
    private static final Shape NOOP = new Path().moveTo(0, 0).lineTo(0, 0);

    static {
        NOOP.measure(0.05f);
    }

    /**
     * Output point reused on each call to getPoint.
     */
    private Point2D tmp = new Point2D();

    private float step = 0.05f;
    private Coord axis = Coord.Y;

    private Shape shape = NOOP;
    private Shape fshape = NOOP;
    private float length = NOOP.getOriginalDistance();

    private Rectangle bounds;
    private boolean hasBounds;

    public TraceInterpolator() {
    }

    public TraceInterpolator(Shape shape) {
        setShape(shape);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.STEP)) {
            setStep(cfg.getFloat(CFG.STEP, 0.05f));
        }
        if (cfg.contains(CFG.AXIS)) {
            setAxis(Coord.parse(cfg.getString(CFG.AXIS), Coord.Y));
        }
        if (cfg.contains(CFG.SHAPE)) {
            String sShape = cfg.getString(CFG.SHAPE);
            Shape s = SVG.parseShape(sShape);
            if (s == null) {
                Logger.warn("Can't parse shape: " + sShape);
            } else {
                setShape(s);
            }
        }
        if (cfg.contains(CFG.BOUNDS)) {
            String sb = cfg.getString(CFG.BOUNDS);
            if (sb != null) {
                setBounds(SVG.parseRect(sb));
            }
        }
    }

    /**
     * Re-measures, at the current step, whichever shape interpolateForward will trace, and stores
     * its length.
     */
    protected void invalidate() {
        Shape s;
        if (hasBounds()) {
            s = getBoundedShape();
        } else {
            s = getShape();
        }
        s.measure(step);
        length = s.getOriginalDistance();
    }

    public void setShape(Shape s) {
        if (shape != s) {
            shape = s;
            // Cleared before invalidate so that a bounded instance rebuilds its fitted copy from
            // the new shape.
            fshape = null;
            invalidate();
        }
    }

    public Shape getShape() {
        return shape;
    }

    public Shape getBoundedShape() {
        if (!hasBounds()) {
            return null;
        }
        if (fshape == null) {
            // Built on first use after the shape or the bounds change.
            fshape = getShape().copy().fitToBounds(getBounds());
        }
        return fshape;
    }

    public float getStep() {
        return step;
    }

    public void setStep(float traceStep) {
        if (step != traceStep) {
            step = traceStep;
            invalidate();
        }
    }

    public Coord getAxis() {
        return axis;
    }

    public void setAxis(Coord traceAxis) {
        // No invalidate is needed, because the axis only matters when a point is read.
        axis = traceAxis;
    }

    public boolean hasBounds() {
        return hasBounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Null removes the bounds; fshape is cleared so the fitted copy is rebuilt for the new
     * bounds.
     */
    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
        hasBounds = bounds != null;
        fshape = null;
        invalidate();
    }

    public final void setBounds(float x, float y, float w, float h) {
        setBounds(new Rectangle(x, y, w, h));
    }

    @Override
    public float interpolateForward(float t) {
        Shape s = hasBounds() ? getBoundedShape() : getShape();
        // Example: with length 200 and t 0.25, this reads the point 50 units along the shape.
        s.getPoint(length * t, tmp);
        return PointUtils.getCoord(tmp, axis);
    }

    public interface CFG extends Interpolator.CFG {
        String STEP = "step";
        String AXIS = "axis";
        String SHAPE = "shape";
        String BOUNDS = "bounds";
    }
}
