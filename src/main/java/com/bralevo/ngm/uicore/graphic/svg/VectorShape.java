/*
 * Vector item that draws and hit-tests one Shape. setup reads paint settings through VectorItem
 * and replaces the shape with a parsed SVG path when the path key is present. The boolean
 * operations turn the shape into an Area on first use, then change that Area in place, adding each
 * argument as its own Area. paint applies the State, then fills and strokes with separate
 * opacities inside a save/restore pair. containsPoint tests in transformed coordinates, while
 * contains, intersects and bounds delegate to the untransformed shape.
 */
package com.bralevo.ngm.uicore.graphic.svg;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Area;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.IShape;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.PathIterator;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.shapes.Transforms;

public class VectorShape extends VectorItem {

    /**
     * Null after the no-argument constructor; the delegating methods dereference it without a
     * check, so a shape must be set first.
     */
    private Shape shape;

    public VectorShape() {
        // do nothing
    }

    public VectorShape(Shape shape) {
        this.shape = shape;
    }

    @Override
    public VectorShape copy() {
        VectorShape vs = new VectorShape();
        vs.set(this);
        return vs;
    }

    /**
     * Since the reference is shared, a boolean operation on either item changes both when the
     * shared shape is already an Area.
     */
    protected void set(VectorShape vi) {
        super.set(vi);
        setShape(vi.getShape());
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.PATH)) {
            // A new Path is parsed each time, dropping any earlier shape, including an Area built
            // by boolean operations.
            this.shape = SVG.parsePath(cfg.getString(CFG.PATH), new Path());
        }
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public boolean isEmpty() {
        return this.shape.isEmpty();
    }

    /**
     * Tests in the shape's own coordinates; unlike containsPoint, the state's transform is not
     * applied.
     */
    public boolean contains(float x, float y) {
        return this.shape.contains(x, y);
    }

    public boolean contains(IPoint2D point) {
        return this.shape.contains(point);
    }

    public boolean contains(float x, float y, float width, float height) {
        return this.shape.contains(x, y, width, height);
    }

    public boolean contains(IRectangle r) {
        return this.shape.contains(r);
    }

    public boolean intersects(float x, float y, float width, float height) {
        return this.shape.intersects(x, y, width, height);
    }

    public boolean intersects(IRectangle r) {
        return this.shape.intersects(r);
    }

    public IRectangle bounds() {
        return this.shape.bounds();
    }

    public PathIterator pathIterator(Transform2D at) {
        return this.shape.pathIterator(at);
    }

    public PathIterator pathIterator(Transform2D at, float flatness) {
        return this.shape.pathIterator(at, flatness);
    }

    /**
     * Arguments are merged in order, and the wrap into Area happens once, so repeated calls keep
     * changing the same Area.
     */
    public void or(IShape... others) {
        if (!(this.shape instanceof Area)) {
            this.shape = new Area(shape);
        }

        for (IShape other : others) {
            ((Area) this.shape).add(new Area(other));
        }

    }

    public void not(IShape... others) {
        if (!(this.shape instanceof Area)) {
            this.shape = new Area(shape);
        }

        for (IShape other : others) {
            ((Area) this.shape).subtract(new Area(other));
        }

    }

    public void xor(IShape... others) {
        if (!(this.shape instanceof Area)) {
            this.shape = new Area(shape);
        }

        for (IShape other : others) {
            ((Area) this.shape).exclusiveOr(new Area(other));
        }

    }

    public void and(IShape... others) {
        if (!(this.shape instanceof Area)) {
            this.shape = new Area(shape);
        }

        for (IShape other : others) {
            ((Area) this.shape).intersect(new Area(other));
        }

    }

    /**
     * These overloads take the other item's shape as is, without its transform or state.
     */
    public void not(VectorShape... others) {
        if (!(this.shape instanceof Area)) {
            this.shape = new Area(shape);
        }

        for (VectorShape other : others) {
            ((Area) this.shape).subtract(new Area(other.shape));
        }
    }

    public void xor(VectorShape... others) {
        if (!(this.shape instanceof Area)) {
            this.shape = new Area(shape);
        }

        for (VectorShape other : others) {
            ((Area) this.shape).exclusiveOr(new Area(other.shape));
        }
    }

    public void and(VectorShape... others) {
        if (!(this.shape instanceof Area)) {
            this.shape = new Area(shape);
        }

        for (VectorShape other : others) {
            ((Area) this.shape).intersect(new Area(other.shape));
        }
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // transform the shape into world coordinates
        Shape shape = Transforms.createTransformedShape(getTransform(), getShape());
        return shape.contains(x, y);
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);

        // Save context state before processing
        G2DState ctxState = g2d.save();

        State state = getState();

        // Apply shape state
        state.apply(g2d);

        // Draw the shape
        if (state.needFill()) {
            ctxState.setOpacity(state.getFillOpacity());
            g2d.fillShape(getShape());
        }
        if (state.needStroke()) {
            ctxState.setOpacity(state.getStrokeOpacity());
            g2d.strokeShape(getShape());
        }

        // Restore context state after processing
        g2d.restore();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {
            VectorShape item = (VectorShape) o;
            result = (shape != null ? shape.equals(item.shape) : item.shape == null) && getState().equals(item.getState());
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same two parts equals compares: shape hash times 31 plus the State hash,
        // with 0 for a null shape.
        return (shape != null ? shape.hashCode() : 0) * 31 + getState().hashCode();
    }

    public interface CFG extends VectorItem.CFG {
        String PATH = "path";
    }
}
