/*
 * Axis-aligned rectangle kept as a minimum corner (x, y) plus a width and height, from which maxX
 * and maxY are derived. It can be read from a JM config node (an object with x/y/w/h keys, a 2- or
 * 4-number array, or a whitespace-separated string) and written back by getConfig as a 4-number
 * array, which toString formats. Most setters change the fields in place and return this so calls
 * can chain. merge grows the rectangle to a union, and transform replaces it with the box around
 * its four transformed corners.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

/**
 * Rectangle  that represents Minimal bounding rectangle
 * that consists of minimum and maximum X and Y values
 */
public class Bounds {

    /**
     * Zero-size rectangle at the origin, also returned by setup for a null config.
     */
    public static final Bounds EMPTY = new Bounds(0, 0);

    /**
     * Minimum corner and size; the max edges are always computed as x + w and y + h rather than
     * stored.
     */
    private float x, y, w, h;

    /** Helper for computations */
    private Point2D hlp;

    public Bounds() {

    }

    public Bounds(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;

        this.w = w;
        this.h = h;
    }

    public Bounds(float w, float h) {
        this(0, 0, w, h);
    }

    public Bounds(JMNode cfg) {
        setup(cfg);
    }

    /**
     * For a null config the shared EMPTY instance is returned and this object is left as it was,
     * so new Bounds(null) stays all zeros. The other cases return this.
     */
    public Bounds setup(JMNode cfg) {
        if (JMHelper.isNull(cfg)) {
            return EMPTY;
        }
        switch (cfg.nodeType()) {
            case OBJECT:
                final JMObject<JMNode> obj = JMM.toObject(cfg);
                return setFrame(
                        obj.getFloat("x", 0f),
                        obj.getFloat("y", 0f),
                        obj.getFloat("w", 0f),
                        obj.getFloat("h", 0f)
                );
            case ARRAY:
                final JMArray<JMValue> ar = JMM.toArray(cfg);
                // Two numbers set only the size and keep the current position, for example [30,
                // 40]; four numbers set x, y, w and h. Any other length throws.
                if (ar.size() == 2) {
                    return setSize(
                            ar.getFloat(0, 0f),
                            ar.getFloat(1, 0f)
                    );
                } else if (ar.size() == 4) {
                    return setFrame(
                            ar.getFloat(0, 0f),
                            ar.getFloat(1, 0f),
                            ar.getFloat(2, 0f),
                            ar.getFloat(3, 0f)
                    );
                }
                throw new IllegalArgumentException("Invalid bounds: " + ar);
            // A text value such as "10 20" or "0 0 10 20" is split on runs of whitespace by set.
            case VALUE:
                return set(((JMValue) cfg).asText("").trim(), "\\s+");
        }
        // Reached only for node types other than object, array and value; nothing is changed.
        return this;
    }

    /**
     * Always emits the four-number form, so a node from getConfig passed back to setup restores
     * the same frame.
     */
    public JMNode getConfig() {
        final JMArray<JMNumber> cfg = new JMBasicArray<>();
        cfg.add(minX());
        cfg.add(minY());
        cfg.add(width());
        cfg.add(height());
        return cfg;
    }

    /**
     * The delimiter is a regex. An empty string splits into one element and so throws like any
     * count other than 2 or 4, while a part that fails to parse becomes 0.
     */
    protected Bounds set(String str, String delimiter) {
        String[] sa = str.trim().split(delimiter);
        if (sa.length == 2) {
            return setSize(str2float(sa[0], 0), str2float(sa[1], 0));
        } else if (sa.length == 4) {
            return setFrame(str2float(sa[0], 0), str2float(sa[1], 0), str2float(sa[2], 0), str2float(sa[3], 0));
        } else throw new IllegalArgumentException("Invalid bounds: " + str);
    }

    public Bounds setPos(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Bounds setSize(float w, float h) {
        this.w = w;
        this.h = h;
        return this;
    }

    public Bounds setFrame(float x, float y, float w, float h) {
        setPos(x, y);
        setSize(w, h);
        return this;
    }

    public Bounds setFrame(Bounds source) {
        return setFrame(source.minX(), source.minY(), source.width(), source.height());
    }

    /**
     * Sets only x and w: setPos gets the parameter x with the field y, and setSize gets the
     * parameter w with the field h.
     */
    public Bounds setFrameXW(float x, float w) {
        setPos(x, y);
        setSize(w, h);
        return this;
    }

    public Bounds setFrameYH(float y, float h) {
        setPos(x, y);
        setSize(w, h);
        return this;
    }

    /**
     * Orders each pair of coordinates so the size is never negative, for example (10, 5) and (2,
     * 8) give x=2, w=8, y=5, h=3.
     */
    public void setFrameFromDiagonal(float x1, float y1, float x2, float y2) {
        float rx, ry, rw, rh;

        if (x1 < x2) {
            rx = x1;
            rw = x2 - x1;
        } else {
            rx = x2;
            rw = x1 - x2;
        }

        if (y1 < y2) {
            ry = y1;
            rh = y2 - y1;
        } else {
            ry = y2;
            rh = y1 - y2;
        }

        setFrame(rx, ry, rw, rh);
    }

    /**
     * Any exception, including a null string, yields the default instead of propagating.
     */
    private static float str2float(String str, float deflt) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return deflt;
        }
    }


    /**
     * Keeps the right edge fixed: with x=10, w=20 (maxX 30), setMinX(5) makes w=25, x=5, and maxX
     * stays 30.
     */
    public void setMinX(float mx) {
        w += x - mx;
        x = mx;
    }

    public void setMinY(float my) {
        h += y - my;
        y = my;
    }

    public void setMin(float mx, float my) {
        w += x - mx;
        h += y - my;

        x = mx;
        y = my;
    }

    /**
     * Moves only the far edge; x stays put and the width becomes negative if mx is below x.
     */
    public void setMaxX(float mx) {
        w = mx - x;
    }

    public void setMaxY(float my) {
        h = my - y;
    }

    public void setMax(float mx, float my) {
        w = mx - x;
        h = my - y;
    }


    public float minX() {
        return x;
    }


    public float minY() {
        return y;
    }

    public float maxX() {
        return x + w;
    }

    public float maxY() {
        return y + h;
    }

    public float width() {
        return w;
    }

    public float height() {
        return h;
    }


    /**
     * Union of both rectangles: (0,0,10,10) merged with (5,-2,10,4) gives min (0,-2), max (15,10),
     * so the frame becomes (0,-2,15,12).
     */
    public void merge(float x, float y, float w, float h) {
        final float minX = Math.min(minX(), x);
        final float minY = Math.min(minY(), y);

        final float maxX = Math.max(maxX(), x + w);
        final float maxY = Math.max(maxY(), y + h);

        setFrame(minX, minY, maxX - minX, maxY - minY);
    }

    public void merge(Bounds b) {
        merge(b.minX(),b.minY(),b.width(),b.height());
    }

    public void add(float dx, float dy, float dw, float dh) {
        setFrame(minX() + dx, minY() + dy, width() + dw, height() + dh);
    }

    public void addXW(float dx, float dw) {
        setFrame(minX() + dx, y, width() + dw, h);
    }

    public void addYH(float dy, float dh) {
        setFrame(x, minY() + dy, w, height() + dh);
    }

    /**
     * Scales the position as well as the size, so (1,2,3,4) times 2 becomes (2,4,6,8).
     */
    public Bounds multiply(float scalar) {
        return setFrame(x * scalar, y * scalar, w * scalar, h * scalar);
    }


    @Override
    public String toString() {
        return JMM.format(getConfig());
    }


    /**
     * Each corner is transformed in turn and the running min/max kept. Under a rotation the result
     * can be larger than the source rectangle.
     */
    public void transform(Transform2D t) {
        if (hlp == null) hlp = new Point2D();

        float minX, minY, maxX, maxY;

        t.transform(minX(), minY(), hlp);
        minX = maxX = hlp.x();
        minY = maxY = hlp.y();

        t.transform(maxX(), minY(), hlp);
        minX = Math.min(minX, hlp.x());
        minY = Math.min(minY, hlp.y());
        maxX = Math.max(maxX, hlp.x());
        maxY = Math.max(maxY, hlp.y());

        t.transform(maxX(), maxY(), hlp);
        minX = Math.min(minX, hlp.x());
        minY = Math.min(minY, hlp.y());
        maxX = Math.max(maxX, hlp.x());
        maxY = Math.max(maxY, hlp.y());

        t.transform(minX(), maxY(), hlp);
        minX = Math.min(minX, hlp.x());
        minY = Math.min(minY, hlp.y());
        maxX = Math.max(maxX, hlp.x());
        maxY = Math.max(maxY, hlp.y());

        setFrameFromDiagonal(minX, minY, maxX, maxY);
    }


    /**
     * The int arguments are widened to float and then compared field by field with
     * MathUtils.isEqual, as in equalsFloats.
     */
    public boolean equalsInts(int x, int y, int w, int h) {
        return MathUtils.isEqual(this.x, x) && MathUtils.isEqual(this.y, y) && MathUtils.isEqual(this.w, w) && MathUtils.isEqual(this.h, h);
    }

    public boolean equalsFloats(float x, float y, float w, float h) {
        return MathUtils.isEqual(this.x, x) && MathUtils.isEqual(this.y, y) && MathUtils.isEqual(this.w, w) && MathUtils.isEqual(this.h, h);
    }

}
