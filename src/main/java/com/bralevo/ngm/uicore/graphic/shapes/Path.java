package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Outline built from moves, lines, quadratic and cubic curves (after pythagoras' Path).
 */
public class Path extends Shape {

    /**
     * Indexed by the SEG_ constants: points used by move, line, quad, cubic and close. Each point
     * takes two floats.
     */
    private static final int[] POINTS = {1, 1, 2, 3, 0}; // points per segment type

    /**
     * Only the first typeSize types and pointSize floats are in use. pointSize counts floats, so
     * it is twice the number of points.
     */
    private byte[] types = new byte[10];
    private float[] points = new float[20];
    private int typeSize;
    private int pointSize;
    private int rule = PathIterator.WIND_NON_ZERO;

    public Path() {
    }

    public Path(Path proto) {
        // The arrays are cloned so that changing the copy leaves proto as it was.
        types = proto.types.clone();
        points = proto.points.clone();
        typeSize = proto.typeSize;
        pointSize = proto.pointSize;
        rule = proto.rule;
    }

    public Path moveTo(float x, float y) {
        // Two moves in a row keep only the last one, so no subpath is ever left without segments.
        if (typeSize > 0 && types[typeSize - 1] == PathIterator.SEG_MOVETO) {
            // a move right after a move replaces it
            points[pointSize - 2] = x;
            points[pointSize - 1] = y;
            invalidateMeasure();
            return this;
        }
        add(PathIterator.SEG_MOVETO, x, y);
        return this;
    }

    public Path lineTo(float x, float y) {
        // Lines and curves need a point to start from, so the path must already hold a segment.
        checkStarted();
        add(PathIterator.SEG_LINETO, x, y);
        return this;
    }

    public Path quadTo(float cx, float cy, float x, float y) {
        checkStarted();
        add(PathIterator.SEG_QUADTO, cx, cy, x, y);
        return this;
    }

    public Path curveTo(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        checkStarted();
        add(PathIterator.SEG_CUBICTO, c1x, c1y, c2x, c2y, x, y);
        return this;
    }

    public Path close() {
        // Nothing is added to an empty path or after a close, so repeated calls add at most one
        // close.
        if (typeSize > 0 && types[typeSize - 1] != PathIterator.SEG_CLOSE) {
            add(PathIterator.SEG_CLOSE);
        }
        return this;
    }

    /**
     * Adds one segment of the given type with its points taken from coords.
     */
    void append(int type, float[] coords) {
        // coords must hold two floats per point of the type. Unknown types are ignored.
        switch (type) {
            case PathIterator.SEG_MOVETO:
                moveTo(coords[0], coords[1]);
                break;
            case PathIterator.SEG_LINETO:
                lineTo(coords[0], coords[1]);
                break;
            case PathIterator.SEG_QUADTO:
                quadTo(coords[0], coords[1], coords[2], coords[3]);
                break;
            case PathIterator.SEG_CUBICTO:
                curveTo(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                break;
            case PathIterator.SEG_CLOSE:
                close();
                break;
        }
    }

    /** Moves the points of this path by the transform. */
    public Path transform(Transform2D t) {
        // Changes the points in place. The segment types stay the same.
        t.transform(points, 0, points, 0, pointSize / 2);
        invalidateMeasure();
        return this;
    }

    @Override
    public Shape fitToBounds(float x, float y, float width, float height) {
        return transform(fitTransform(x, y, width, height));
    }

    @Override
    public Path copy() {
        return new Path(this);
    }

    @Override
    public boolean isEmpty() {
        if (typeSize == 0) {
            return true;
        }
        IRectangle b = bounds();
        // Only a path whose points all coincide is empty. A straight horizontal line has zero
        // height but nonzero width, so it is not empty.
        return b.width() <= 0 && b.height() <= 0;
    }

    @Override
    public IRectangle bounds() {
        if (pointSize == 0) {
            return new Rectangle();
        }
        // Control points are included, so a curve can give a box larger than its drawn outline.
        float minX = points[0], minY = points[1], maxX = minX, maxY = minY;
        for (int i = 2; i < pointSize; i += 2) {
            minX = Math.min(minX, points[i]);
            maxX = Math.max(maxX, points[i]);
            minY = Math.min(minY, points[i + 1]);
            maxY = Math.max(maxY, points[i + 1]);
        }
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

    @Override
    public boolean contains(float x, float y) {
        return typeSize > 0 && containsPoint(this, x, y);
    }

    @Override
    public boolean contains(float x, float y, float w, float h) {
        // All four corners must be inside, and no outline segment may touch the rectangle.
        if (w <= 0 || h <= 0 || !contains(x, y) || !contains(x + w, y)
                || !contains(x + w, y + h) || !contains(x, y + h)) {
            return false;
        }
        return !outlineCrosses(this, x, y, w, h);
    }

    @Override
    public boolean intersects(float x, float y, float w, float h) {
        if (w <= 0 || h <= 0 || typeSize == 0) {
            return false;
        }
        // The last test catches a path lying wholly inside the rectangle: its first point is then
        // inside.
        return contains(x, y) || contains(x + w / 2, y + h / 2) || outlineCrosses(this, x, y, w, h)
                || new Rectangle(x, y, w, h).contains(points[0], points[1]);
    }

    @Override
    public PathIterator pathIterator(final Transform2D t) {
        return new PathIterator() {
            private int typeIndex;
            private int pointIndex;

            @Override
            public int windingRule() {
                return rule;
            }

            @Override
            public boolean isDone() {
                return typeIndex >= typeSize;
            }

            @Override
            public void next() {
                // Skips two floats per point of the segment just passed.
                pointIndex += POINTS[types[typeIndex]] * 2;
                typeIndex++;
            }

            @Override
            public int currentSegment(float[] coords) {
                if (isDone()) {
                    throw new NoSuchElementException("Iterator out of bounds");
                }
                int type = types[typeIndex];
                int count = POINTS[type];
                System.arraycopy(points, pointIndex, coords, 0, count * 2);
                // Only the copied points are transformed. A close has none.
                if (t != null && count > 0) {
                    t.transform(coords, 0, coords, 0, count);
                }
                return type;
            }
        };
    }

    private void checkStarted() {
        if (typeSize == 0) {
            throw new IllegalStateException("First segment must be a moveTo");
        }
    }

    private void add(int type, float... coords) {
        if (typeSize == types.length) {
            // Storage grows by doubling. The points array also grows to at least the size the new
            // segment needs.
            types = Arrays.copyOf(types, typeSize * 2);
        }
        if (pointSize + coords.length > points.length) {
            points = Arrays.copyOf(points, Math.max(points.length * 2, pointSize + coords.length));
        }
        types[typeSize++] = (byte) type;
        System.arraycopy(coords, 0, points, pointSize, coords.length);
        pointSize += coords.length;
        invalidateMeasure();
    }
}
