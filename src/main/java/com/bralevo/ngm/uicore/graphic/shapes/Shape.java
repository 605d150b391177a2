package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;

import java.util.ArrayList;
import java.util.List;

import playn.core.Canvas;

/**
 * Base of the engine's shapes: hit tests and outline come from the subclass; this class adds
 * measuring the outline, so that points can be taken at a distance along it, fitting into a
 * rectangle and conversion to a canvas path.
 */
public abstract class Shape implements IShape {

    /**
     * Flatness used when distances are asked for before measure was called.
     */
    private static final float DEFAULT_STEP = 0.05f;

    // Measured outline: segment ends (x1, y1, x2, y2 per segment) and the distance from the start
    // of the outline to the end of each segment; the closing segment is kept apart.
    private float[] segments;
    /**
     * ends[i] is the distance to the end of segment i. It never decreases, which lets segmentAt
     * search it by halves.
     */
    private float[] ends;
    private int segmentCount;
    private float originalDistance;
    /**
     * The closing line runs from the last point measured back to the first move of the whole
     * outline.
     */
    private float closeX1, closeY1, closeX2, closeY2;
    private boolean measured;

    public abstract Shape copy();

    @Override
    public boolean contains(IPoint2D point) {
        return contains(point.x(), point.y());
    }

    @Override
    public boolean contains(IRectangle r) {
        return contains(r.x(), r.y(), r.width(), r.height());
    }

    @Override
    public boolean intersects(IRectangle r) {
        return intersects(r.x(), r.y(), r.width(), r.height());
    }

    @Override
    public PathIterator pathIterator(Transform2D t, float flatness) {
        return new FlatteningPathIterator(pathIterator(t), flatness);
    }

    /**
     * Moves and scales the shape so that its bounds become the given rectangle. Shapes that can
     * be changed in place return themselves; others return a new shape.
     */
    public Shape fitToBounds(float x, float y, float width, float height) {
        // The shape itself is left unchanged. The result is a new Path.
        return Transforms.createTransformedShape(fitTransform(x, y, width, height), this);
    }

    public final Shape fitToBounds(IRectangle r) {
        return fitToBounds(r.x(), r.y(), r.width(), r.height());
    }

    /**
     * Transform that maps the current bounds onto the given rectangle; an empty side is only
     * moved.
     */
    protected Transform2D fitTransform(float x, float y, float width, float height) {
        IRectangle b = bounds();
        // Example: bounds (0, 0, 10, 20) fitted to (5, 5, 20, 10) gives sx 2, sy 0.5 and a move of
        // (5, 5).
        float sx = b.width() != 0 ? width / b.width() : 1;
        float sy = b.height() != 0 ? height / b.height() : 1;
        return new Transform2D(sx, 0, 0, sy, x - b.x() * sx, y - b.y() * sy);
    }

    /**
     * Builds the outline as a path of the given canvas.
     */
    public playn.core.Path forCanvas(Canvas canvas) {
        playn.core.Path path = canvas.createPath();
        // Six floats is enough for the largest segment, a cubic.
        float[] c = new float[6];
        for (PathIterator it = pathIterator(null); !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    path.moveTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    path.lineTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    path.quadraticCurveTo(c[0], c[1], c[2], c[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    path.bezierTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                    break;
                case PathIterator.SEG_CLOSE:
                    path.close();
                    break;
            }
        }
        return path;
    }

    /**
     * Splits the outline of the shape into one path per subpath (each starting with a move).
     */
    public static Path[] getSubpaths(Shape shape) {
        List<Path> result = new ArrayList<Path>();
        Path current = null;
        float[] c = new float[6];
        for (PathIterator it = shape.pathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // A new path starts at each move. Before any move, the first segment also starts one.
            if (type == PathIterator.SEG_MOVETO || current == null) {
                current = new Path();
                result.add(current);
            }
            current.append(type, c);
        }
        return result.toArray(new Path[result.size()]);
    }

    //--- measuring ---

    /**
     * Measures the outline, with curves replaced by lines at most step away from them. Must be
     * called again after the shape changes.
     */
    public void measure(float step) {
        // Arrays are rebuilt on each call. Curves come in as lines from the flattening iterator,
        // so only moves, lines and closes are counted.
        segments = new float[64];
        segmentCount = 0;
        float[] c = new float[6];
        float startX = 0, startY = 0, subX = 0, subY = 0, lastX = 0, lastY = 0, distance = 0;
        boolean started = false;
        ends = new float[16];
        for (PathIterator it = pathIterator(null, step); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // A jump to a new subpath adds no distance. Only the very first move becomes the
            // closing target.
            if (type == PathIterator.SEG_MOVETO) {
                subX = lastX = c[0];
                subY = lastY = c[1];
                if (!started) {
                    startX = lastX;
                    startY = lastY;
                    started = true;
                }
            } else if (type == PathIterator.SEG_LINETO) {
                distance += addSegment(lastX, lastY, c[0], c[1], distance);
                lastX = c[0];
                lastY = c[1];
            } else if (type == PathIterator.SEG_CLOSE) {
                // A close adds the line back to the start of its own subpath.
                distance += addSegment(lastX, lastY, subX, subY, distance);
                lastX = subX;
                lastY = subY;
            }
        }
        originalDistance = distance;
        closeX1 = lastX;
        closeY1 = lastY;
        closeX2 = startX;
        closeY2 = startY;
        measured = true;
    }

    private float addSegment(float x1, float y1, float x2, float y2, float distance) {
        // Each segment takes four floats, and storage grows by doubling.
        if (segmentCount * 4 + 4 > segments.length) {
            segments = java.util.Arrays.copyOf(segments, segments.length * 2);
        }
        if (segmentCount + 1 > ends.length) {
            ends = java.util.Arrays.copyOf(ends, ends.length * 2);
        }
        int i = segmentCount * 4;
        segments[i] = x1;
        segments[i + 1] = y1;
        segments[i + 2] = x2;
        segments[i + 3] = y2;
        float len = length(x1, y1, x2, y2);
        ends[segmentCount++] = distance + len;
        return len;
    }

    private void ensureMeasured() {
        if (!measured) {
            measure(DEFAULT_STEP);
        }
    }

    /** Forgets the measurement; subclasses call it when the outline changes. */
    protected void invalidateMeasure() {
        measured = false;
    }

    /**
     * Length of the outline as drawn, without the line that would close it.
     */
    public float getOriginalDistance() {
        ensureMeasured();
        return originalDistance;
    }

    /**
     * Length of the outline with the line back from its last point to its first.
     */
    public float getClosedDistance() {
        ensureMeasured();
        return originalDistance + length(closeX1, closeY1, closeX2, closeY2);
    }

    /**
     * Point at the given distance along the outline, continuing on the closing line past the
     * original distance; distances outside the outline give its ends.
     */
    public Point2D getPoint(float distance, Point2D into) {
        ensureMeasured();
        if (into == null) {
            into = new Point2D();
        }
        float[] s = segmentAt(distance);
        float from = segmentStart;
        float len = length(s[0], s[1], s[2], s[3]);
        // Example: a segment covering distances 10 to 15 at distance 12 gives f 0.4. A zero-length
        // segment gives its start.
        float f = len > 0 ? (distance - from) / len : 0;
        // Clamped so that distances below zero give the start of the first segment.
        if (f < 0) {
            f = 0;
        } else if (f > 1) {
            f = 1;
        }
        into.set(s[0] + (s[2] - s[0]) * f, s[1] + (s[3] - s[1]) * f);
        return into;
    }

    /**
     * Direction (radians, from the x axis) of the outline at the given distance.
     */
    public float getTangentSlope(float distance) {
        ensureMeasured();
        float[] s = segmentAt(distance);
        // Radians between -pi and pi. A zero-length segment gives 0.
        return (float) Math.atan2(s[3] - s[1], s[2] - s[0]);
    }

    /**
     * Shared by every segmentAt call: the returned array and segmentStart are overwritten by the
     * next call.
     */
    private final float[] tmpSegment = new float[4];
    private float segmentStart;

    // Segment holding the distance (clamped to the ends); its start distance goes to segmentStart.
    private float[] segmentAt(float distance) {
        float[] s = tmpSegment;
        // Past the original distance, the closing line is used. When that line has zero length,
        // the point stays at the end of the last segment.
        if (segmentCount == 0 || distance > originalDistance) {
            if (segmentCount == 0 || length(closeX1, closeY1, closeX2, closeY2) > 0) {
                s[0] = closeX1;
                s[1] = closeY1;
                s[2] = closeX2;
                s[3] = closeY2;
                segmentStart = originalDistance;
                return s;
            }
            distance = originalDistance;
        }
        // Finds the first segment ending at or after the distance. Example: ends [3, 7, 12] and
        // distance 5 give segment 1, which starts at 3.
        int lo = 0, hi = segmentCount - 1;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (ends[mid] < distance) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        System.arraycopy(segments, lo * 4, s, 0, 4);
        segmentStart = lo > 0 ? ends[lo - 1] : 0;
        return s;
    }

    private static float length(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1, dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    //--- hit testing helpers for outline-based shapes ---

    /**
     * Winding test of a point against the flattened outline of a shape, following the shape's
     * winding rule.
     */
    static boolean containsPoint(IShape shape, float x, float y) {
        // A fixed flatness of 0.1 keeps hit tests independent of the measuring step.
        PathIterator it = shape.pathIterator(null, 0.1f);
        int rule = it.windingRule();
        int winding = 0;
        float[] c = new float[6];
        float startX = 0, startY = 0, lastX = 0, lastY = 0;
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            switch (type) {
                case PathIterator.SEG_MOVETO:
                    // A move first closes the previous subpath for counting. The first move adds a
                    // zero-length edge, which counts nothing.
                    winding += crossing(lastX, lastY, startX, startY, x, y);
                    startX = lastX = c[0];
                    startY = lastY = c[1];
                    break;
                case PathIterator.SEG_LINETO:
                    winding += crossing(lastX, lastY, c[0], c[1], x, y);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_CLOSE:
                    winding += crossing(lastX, lastY, startX, startY, x, y);
                    lastX = startX;
                    lastY = startY;
                    break;
            }
        }
        // Closes the last subpath, so open outlines are tested as if filled.
        winding += crossing(lastX, lastY, startX, startY, x, y);
        return rule == PathIterator.WIND_NON_ZERO ? winding != 0 : (winding & 1) != 0;
    }

    // +1 / -1 when the edge crosses the horizontal ray going right from (px, py), by direction.
    private static int crossing(float x1, float y1, float x2, float y2, float px, float py) {
        // An edge counts only when one end is at or below py and the other strictly above. A
        // vertex shared by two edges is then counted once.
        if (y1 <= py) {
            if (y2 > py && cross(x1, y1, x2, y2, px, py) > 0) {
                return 1;
            }
        } else if (y2 <= py && cross(x1, y1, x2, y2, px, py) < 0) {
            return -1;
        }
        return 0;
    }

    private static float cross(float x1, float y1, float x2, float y2, float px, float py) {
        return (x2 - x1) * (py - y1) - (px - x1) * (y2 - y1);
    }

    /**
     * Whether the flattened outline of the shape crosses the edges of the rectangle.
     */
    static boolean outlineCrosses(IShape shape, float x, float y, float w, float h) {
        PathIterator it = shape.pathIterator(null, 0.1f);
        float[] c = new float[6];
        float startX = 0, startY = 0, lastX = 0, lastY = 0;
        for (; !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            float nx, ny;
            // A move adds no edge. A close adds the edge back to the subpath start.
            if (type == PathIterator.SEG_MOVETO) {
                startX = lastX = c[0];
                startY = lastY = c[1];
                continue;
            } else if (type == PathIterator.SEG_CLOSE) {
                nx = startX;
                ny = startY;
            } else {
                nx = c[0];
                ny = c[1];
            }
            if (segmentHitsRect(lastX, lastY, nx, ny, x, y, w, h)) {
                return true;
            }
            lastX = nx;
            lastY = ny;
        }
        return false;
    }

    // Liang-Barsky clip of the segment against the rectangle.
    private static boolean segmentHitsRect(float x1, float y1, float x2, float y2,
                                           float rx, float ry, float rw, float rh) {
        // Keeps the part [t0, t1] of the segment inside the rectangle, edges included. A segment
        // wholly inside also returns true.
        float t0 = 0, t1 = 1, dx = x2 - x1, dy = y2 - y1;
        float[] p = {-dx, dx, -dy, dy};
        float[] q = {x1 - rx, rx + rw - x1, y1 - ry, ry + rh - y1};
        for (int i = 0; i < 4; i++) {
            // A segment parallel to a side and outside it misses the rectangle.
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return false;
                }
            } else {
                float r = q[i] / p[i];
                if (p[i] < 0) {
                    if (r > t1) {
                        return false;
                    }
                    if (r > t0) {
                        t0 = r;
                    }
                } else {
                    if (r < t0) {
                        return false;
                    }
                    if (r < t1) {
                        t1 = r;
                    }
                }
            }
        }
        return true;
    }
}
