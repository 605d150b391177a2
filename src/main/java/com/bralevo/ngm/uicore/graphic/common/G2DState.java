/*
 * Holds the settings a 2D drawing pass reads: a transform plus composite mode, opacity, fill color
 * or style, stroke color and width, line cap, join, miter limit and dash pattern, with chained
 * setters that return this. Instances are recycled through one static pool, and the static take
 * and release methods are synchronized on the class. A state keeps its own Transform2D object: set
 * and the pooled take pass the new transform to that object's set instead of swapping the
 * reference. The other fields, including the dash array and fill style, are assigned by reference.
 */
package com.bralevo.ngm.uicore.graphic.common;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;
import com.bralevo.utils.Cmp;

import java.util.Arrays;

public class G2DState {

    /**
     * Shared base for take(Transform2D), which copies its non-transform settings and then
     * overwrites the transform.
     */
    public static final G2DState IDENTITY = new G2DState(Transform2D.IDENTITY);

    /**
     * Starts with 32 ready states; later releases can grow it.
     */
    private static final Pool pool = new Pool(32);

    private Transform2D transform;

    private G2DComposite composite = G2DComposite.SRC_OVER;
    private float opacity = 1.0f;

    private int fillColor = 0xFF000000;
    private FillStyle fillStyle;

    private float strokeWidth = 1.0f;
    private int strokeColor = 0xFF000000;

    private G2DLineCap lineCap = G2DLineCap.BUTT;
    private G2DLineJoin lineJoin = G2DLineJoin.MITER;
    private float miterLimit = 10.0f;

    private float dashOffset;
    private float[] dash;

    public G2DState(Transform2D transform) {
        this.transform = transform;
    }

    public G2DState copy() {
        // Builds a new state outside the pool, then assigns every other field from this one by
        // reference.
        return new G2DState(transform().copy()).setWithoutTransform(this);
    }

    public G2DState set(G2DState proto) {
        setTransform(proto.transform());
        return setWithoutTransform(proto);
    }

    public static synchronized G2DState take(Transform2D transform) {
        // The pool fills the state from IDENTITY first and the transform is set after, so opacity,
        // colors and stroke settings come from IDENTITY, not from any earlier user of the pooled
        // object.
        G2DState state = pool.take(IDENTITY);
        state.setTransform(transform);
        return state;
    }

    private G2DState setTransform(Transform2D trans) {
        transform.set(trans);
        return this;
    }

    public static synchronized G2DState take(G2DState proto) {
        return pool.take(proto);
    }

    public static synchronized void release(G2DState state) {
        pool.release(state);
    }

    protected G2DState setWithoutTransform(G2DState proto) {
        opacity = proto.opacity;
        composite = proto.composite;
        fillColor = proto.fillColor;
        fillStyle = proto.fillStyle;
        strokeWidth = proto.strokeWidth;
        strokeColor = proto.strokeColor;
        lineCap = proto.lineCap;
        lineJoin = proto.lineJoin;
        miterLimit = proto.miterLimit;
        dashOffset = proto.dashOffset;
        dash = proto.dash;
        return this;
    }

    public Transform2D transform() {
        return transform;
    }

    public float getOpacity() {
        return opacity;
    }

    public G2DState alpha(float alpha) {
        // Multiplies rather than replaces, so nested calls compound: opacity 0.8 then alpha(0.5)
        // gives 0.4.
        opacity *= alpha;
        return this;
    }

    public G2DState setOpacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public G2DState setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // Choosing a plain color clears any fill style; setFillStyle does not touch fillColor.
        this.fillStyle = null;
        return this;
    }

    public FillStyle getFillStyle() {
        return fillStyle;
    }

    public G2DState setFillStyle(FillStyle style) {
        fillStyle = style;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public G2DState setStroke(int color, float width) {
        return setStrokeColor(color).setStrokeWidth(width);
    }

    public G2DState setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public G2DState setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public G2DLineCap getLineCap() {
        return lineCap;
    }

    public G2DState setLineCap(G2DLineCap lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public G2DLineJoin getLineJoin() {
        return lineJoin;
    }

    public G2DState setLineJoin(G2DLineJoin lineJoin) {
        this.lineJoin = lineJoin;
        return this;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public G2DState setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
        return this;
    }

    public G2DState setDash(float dashOffset, float[] dash) {
        this.dashOffset = dashOffset;
        // The array is kept, not copied, so later changes to it show in this state and in every
        // state that took its fields from this one.
        this.dash = dash;
        return this;
    }

    public float getDashOffset() {
        return dashOffset;
    }

    public float[] getDash() {
        return dash;
    }

    public G2DComposite getComposite() {
        return composite;
    }

    public G2DState setComposite(G2DComposite composite) {
        this.composite = composite;
        return this;
    }

    public G2DState transform(Transform2D t) {
        // Concatenates t onto this state's own transform in place.
        transform().concatenate(t.m00(), t.m01(), t.m10(), t.m11(), t.tx(), t.ty());
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        G2DState that = (G2DState) o;

        if (Float.compare(that.opacity, opacity) != 0) {
            return false;
        }
        // Transforms compare with equalsStrict; the Float.compare checks around it treat NaN as
        // equal to NaN and 0.0 as different from -0.0.
        if (transform != null ? !transform.equalsStrict(that.transform)
                : that.transform != null) {
            return false;
        }
        if (fillColor != that.fillColor) {
            return false;
        }
        if (!Cmp.equals(fillStyle, that.fillStyle)) {
            return false;
        }
        if (strokeColor != that.strokeColor) {
            return false;
        }
        if (Float.compare(that.strokeWidth, strokeWidth) != 0) {
            return false;
        }
        if (composite != that.composite) {
            return false;
        }
        if (lineCap != that.lineCap) {
            return false;
        }
        if (lineJoin != that.lineJoin) {
            return false;
        }
        if (Float.compare(that.miterLimit, miterLimit) != 0) {
            return false;
        }
        if (Float.compare(that.dashOffset, dashOffset) != 0) {
            return false;
        }
        if (!Arrays.equals(dash, that.dash)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int res = transform != null ? transform.hashCode() : 0;
        res = 31 * res + (composite != null ? composite.hashCode() : 0);
        res = 31 * res + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        res = 31 * res + fillColor;
        res = 31 * res + (strokeWidth != +0.0f
                ? Float.floatToIntBits(strokeWidth) : 0);
        res = 31 * res + strokeColor;
        res = 31 * res + (lineCap != null ? lineCap.hashCode() : 0);
        res = 31 * res + (lineJoin != null ? lineJoin.hashCode() : 0);
        res = 31 * res + (miterLimit != +0.0f ? Float.floatToIntBits(miterLimit)
                : 0);
        res = 31 * res + (dashOffset != +0.0f ? Float.floatToIntBits(dashOffset)
                : 0);
        res = 31 * res + (dash != null ? Arrays.hashCode(dash) : 0);
        res = 31 * res + (fillStyle != null ? fillStyle.hashCode() : 0);
        return res;
    }

    @Override
    public String toString() {
        return "G2DState [transform=" + transform() + ", opacity=" + getOpacity() + "]";
    }

    /**
     * A stack of idle states: len indexes the top idle entry, with -1 meaning none is left.
     */
    protected static class Pool {

        private G2DState[] buffer;

        private int len = -1;

        private int capacity;

        public Pool(int capacity) {
            buffer = new G2DState[capacity];
            for (int i = 0; i < capacity; i++) {
                buffer[i] = new G2DState(new Transform2D());
            }
            this.capacity = capacity;
            this.len = capacity - 1;
        }

        public G2DState take(G2DState proto) {
            G2DState state;
            // When empty, take builds a new state from proto instead of failing; with the initial
            // 32, the 33rd take in a row without a release allocates.
            if (len == -1) {
                state = proto.copy();
            } else {
                state = buffer[len];
                state.set(proto);
                len--;
            }
            return state;
        }

        /**
         * Pushes the state back; with capacity 32 and all 32 idle, one more release grows the
         * buffer to 64, so states first made by copy also join the pool.
         */
        public void release(G2DState state) {
            len++;
            if (len >= capacity) {
                grow();
            }
            buffer[len] = state;
        }

        private void grow() {
            // Doubling keeps the existing entries at the same indices.
            capacity *= 2;
            G2DState[] newBuf = new G2DState[capacity];
            System.arraycopy(buffer, 0, newBuf, 0, buffer.length);
            buffer = newBuf;
        }
    }
}
