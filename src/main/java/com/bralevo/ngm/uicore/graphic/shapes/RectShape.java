/*
 * Holds a polygon as a flat array of x,y pairs and exposes its bounding box and a path iterator
 * over the stored points. When checkOrder is set, a point list is refused if it has fewer than
 * three points or its first turn has the wrong orientation. set either copies the caller's array
 * into a fresh one or clears the shape to null. isEmpty, bounds and the iterator all read that one
 * array, so a refused set leaves the shape empty rather than keeping the old points.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

public class RectShape extends Shape {

    /**
     * Flat x0,y0,x1,y1,... coordinates, or null when empty or after a refused set; replaced whole
     * by set, never written into in place.
     */
    private float[] values;
    private boolean checkOrder;

    /**
     * Affects only later set calls; points already stored are not rechecked.
     */
    public void setCheckOrder(boolean check) {
        this.checkOrder = check;
    }

    public RectShape() {
        this(true);
    }

    public RectShape(boolean checkOrder) {
        this.checkOrder = checkOrder;
    }

    public void set(float[] values) {
        // Six values are three points, the fewest the orientation test below needs.
        if (checkOrder && values.length < 6) {
            this.values = null;
            return;
        }
        // d1,d3 are the x,y deltas of the first edge and d2,d4 of the second; e.g.
        // (0,0),(10,0),(10,10) gives 10*10 - 0*0 = 100 and is kept, while (0,0),(0,10),(10,10)
        // gives 0*0 - 10*10 = -100 and clears the shape.
        float d1 = values[2] - values[0];
        float d2 = values[4] - values[2];
        float d3 = values[3] - values[1];
        float d4 = values[5] - values[3];
        // reject points given in the wrong winding order (negative cross product of the first two edges)
        if (checkOrder && d1 * d4 - d3 * d2 < 0) {
            this.values = null;
            return;
        }
        // Copying element by element detaches the stored points from the caller's array, so later
        // edits to that array do not reach this shape.
        this.values = new float[values.length];
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = values[i];
        }
    }

    @Override
    public Shape copy() {
        // The copy always checks order, whatever this shape's flag is; an empty source yields an
        // empty copy.
        final RectShape copy = new RectShape();
        if (values != null) {
            copy.set(values);
        }
        return copy;
    }

    @Override
    public boolean isEmpty() {
        return values == null || values.length == 0;
    }

    @Override
    public boolean contains(float x, float y) {
        return false;
    }

    @Override
    public boolean contains(float x, float y, float w, float h) {
        return false;
    }

    @Override
    public boolean intersects(float x, float y, float w, float h) {
        return false;
    }


    @Override
    public IRectangle bounds() {
        if (isEmpty()) {
            return null;
        }
        // Seeds min and max with the first point, then widens them over every complete pair; the i
        // + 1 < length bound skips a trailing unpaired value. E.g. {0,0, 10,0, 10,10} yields
        // Rectangle(0, 0, 10, 10).
        float minx = values[0], miny = values[1];
        float maxx = values[0], maxy = values[1];
        for (int i = 0; i + 1 < values.length; i += 2) {
            if (minx > values[i]) {
                minx = values[i];
            }
            if (maxx < values[i]) {
                maxx = values[i];
            }
            if (miny > values[i + 1]) {
                miny = values[i + 1];
            }
            if (maxy < values[i + 1]) {
                maxy = values[i + 1];
            }
        }
        return new Rectangle(minx, miny, maxx - minx, maxy - miny);
    }

    @Override
    public PathIterator pathIterator(final Transform2D at) {
        return new PathIterator() {
            // Captures the array current at creation; because set swaps in a new array, a later
            // set does not disturb a running iteration.
            float[] data = values;
            int cur = 0;

            @Override
            public int windingRule() {
                return WIND_NON_ZERO;
            }

            @Override
            public boolean isDone() {
                return data == null || cur >= data.length;
            }

            @Override
            public void next() {
                cur += 2;
            }

            @Override
            public int currentSegment(float[] coords) {
                // Every stored point, the first included, is reported as SEG_LINETO in
                // coords[0..1]; past the end SEG_CLOSE is returned instead of throwing.
                if (isDone()) {
                    return SEG_CLOSE;
                }
                coords[0] = data[cur];
                coords[1] = data[cur + 1];
                return SEG_LINETO;
            }
        };
    }

    @Override
    public PathIterator pathIterator(Transform2D at, float flatness) {
        // Flatness has no effect because only straight segments are produced.
        return pathIterator(at);
    }

}
