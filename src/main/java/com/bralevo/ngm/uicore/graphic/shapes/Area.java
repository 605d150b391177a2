package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.utils.collections.FloatArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A region made of closed polygons (curves are flattened), that can be combined with other areas:
 * add (union), subtract, intersect and exclusiveOr.
 * <p>
 * Combining splits the edges of both areas where they cross, keeps each piece that separates the
 * inside of the result from its outside (tested just beside the piece), turned so that the result
 * lies on its left, and chains the kept pieces into closed polygons again.
 */
public class Area extends Shape {

    /** Largest distance between a curve and the lines that replace it. */
    private static final float FLATNESS = 0.25f;
    /**
     * Tolerance on edge parameters (0 to 1) and on the parallel test; split points this close to
     * an edge end are dropped.
     */
    private static final float EPS = 1e-5f;
    /**
     * Operations handed from the public methods through combine to result.
     */
    private static final int ADD = 0, INTERSECT = 1, SUBTRACT = 2, XOR = 3;

    /** Polygons as x0, y0, x1, y1, ...; each is closed from its last point to its first. */
    private List<float[]> polygons = new ArrayList<float[]>();
    /**
     * Combining resets this to WIND_NON_ZERO; a copy takes the source's rule.
     */
    private int windingRule = PathIterator.WIND_NON_ZERO;

    public Area() {
    }

    /** The area inside the outline of the shape. */
    public Area(IShape shape) {
        if (shape instanceof Area) {
            Area a = (Area) shape;
            // Polygons are cloned because transform changes the arrays in place.
            for (float[] p : a.polygons) polygons.add(p.clone());
            windingRule = a.windingRule;
            return;
        }
        PathIterator it = shape.pathIterator(null, FLATNESS);
        windingRule = it.windingRule();
        FloatArray cur = new FloatArray();
        float[] c = new float[6];
        for (; !it.isDone(); it.next()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    // A move ends the polygon in progress and starts a new one.
                    endPolygon(cur);
                    cur.add(c[0]);
                    cur.add(c[1]);
                    break;
                case PathIterator.SEG_CLOSE:
                    endPolygon(cur);
                    break;
                default:
                    // the flattening iterator gives lines only
                    cur.add(c[0]);
                    cur.add(c[1]);
            }
        }
        // A path that ends without a close still keeps its last polygon.
        endPolygon(cur);
    }

    private void endPolygon(FloatArray pts) {
        int n = pts.size;
        // a closing point equal to the first one is dropped
        if (n >= 4 && pts.items[0] == pts.items[n - 2] && pts.items[1] == pts.items[n - 1]) n -= 2;
        // Fewer than three points enclose nothing and are dropped; the buffer is cleared either
        // way.
        if (n >= 6) {
            float[] p = new float[n];
            System.arraycopy(pts.items, 0, p, 0, n);
            polygons.add(p);
        }
        pts.clear();
    }

    public void add(Area other) {
        combine(other, ADD);
    }

    public void subtract(Area other) {
        combine(other, SUBTRACT);
    }

    public void intersect(Area other) {
        combine(other, INTERSECT);
    }

    public void exclusiveOr(Area other) {
        combine(other, XOR);
    }

    /** Moves the area by the transform, in place. */
    public void transform(Transform2D t) {
        // Each array holds p.length / 2 points, changed in place.
        for (float[] p : polygons) t.transform(p, 0, p, 0, p.length / 2);
        invalidateMeasure();
    }

    /**
     * The points of the area as one polygon, for a triangulator: the polygons one after the other,
     * each joined to the first by a bridge that goes there and back, so the signed surface is the
     * sum of theirs. Points nearer than tolerance to the previous one are left out.
     *
     * @param into array to fill (cleared first), or null for a new one
     */
    public FloatArray getVertices(FloatArray into, float tolerance) {
        FloatArray out = into != null ? into : new FloatArray();
        out.clear();
        float t2 = tolerance * tolerance;
        for (int k = 0; k < polygons.size(); k++) {
            float[] p = polygons.get(k);
            int start = out.size;
            for (int i = 0; i < p.length; i += 2) {
                // The first point of each polygon is always kept; only later points are compared.
                if (out.size > start) {
                    float dx = p[i] - out.get(out.size - 2), dy = p[i + 1] - out.get(out.size - 1);
                    if (dx * dx + dy * dy < t2) continue;
                }
                out.add(p[i]);
                out.add(p[i + 1]);
            }
            // Example, polygons A (3 points) and B (3 points): A0 A1 A2 A0 B0 B1 B2 B0, then the
            // implicit close back to A0. Each bridge runs out and back along one line, so it adds
            // no surface.
            if (k > 0) {
                // back to this polygon's first point, then to the first polygon's first point
                out.add(p[0]);
                out.add(p[1]);
                if (k < polygons.size() - 1) {
                    out.add(polygons.get(0)[0]);
                    out.add(polygons.get(0)[1]);
                }
            } else if (polygons.size() > 1) {
                out.add(p[0]);
                out.add(p[1]);
            }
        }
        return out;
    }

    @Override
    public Area copy() {
        return new Area(this);
    }

    @Override
    public boolean isEmpty() {
        return polygons.isEmpty();
    }

    @Override
    public boolean contains(float x, float y) {
        return inside(polygons, windingRule, x, y);
    }

    @Override
    public boolean contains(float x, float y, float w, float h) {
        // All four corners inside is needed but not enough, as the area may have holes or dents.
        if (!contains(x, y) || !contains(x + w, y) || !contains(x, y + h) || !contains(x + w, y + h)) {
            return false;
        }
        // no outline may pass through the rectangle
        for (float[] p : polygons) {
            for (int i = 0; i < p.length; i += 2) {
                if (p[i] > x && p[i] < x + w && p[i + 1] > y && p[i + 1] < y + h) return false;
            }
        }
        // Also rules out an outline that passes through the rectangle with no point inside it.
        return !crossesRect(x, y, w, h);
    }

    @Override
    public boolean intersects(float x, float y, float w, float h) {
        // A rectangle with no width or height never intersects.
        if (isEmpty() || w <= 0 || h <= 0) return false;
        if (contains(x, y) || contains(x + w, y) || contains(x, y + h) || contains(x + w, y + h)) {
            return true;
        }
        for (float[] p : polygons) {
            // A polygon wholly inside the rectangle touches no corner and crosses no side; its
            // first point finds it.
            if (p[0] >= x && p[0] <= x + w && p[1] >= y && p[1] <= y + h) return true;
        }
        return crossesRect(x, y, w, h);
    }

    private boolean crossesRect(float x, float y, float w, float h) {
        // Corners in order; each side runs from one corner to the next, wrapping.
        float[] r = {x, y, x + w, y, x + w, y + h, x, y + h};
        for (float[] p : polygons) {
            for (int i = 0; i < p.length; i += 2) {
                // Wraps the last point to the first, so the closing edge is tested too.
                int j = (i + 2) % p.length;
                for (int k = 0; k < 8; k += 2) {
                    int l = (k + 2) % 8;
                    if (cross(p[i], p[i + 1], p[j], p[j + 1], r[k], r[k + 1], r[l], r[l + 1]) != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public IRectangle bounds() {
        if (isEmpty()) return new Rectangle();
        // -Float.MAX_VALUE, since Float.MIN_VALUE is the smallest positive value.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] p : polygons) {
            for (int i = 0; i < p.length; i += 2) {
                minX = Math.min(minX, p[i]);
                maxX = Math.max(maxX, p[i]);
                minY = Math.min(minY, p[i + 1]);
                maxY = Math.max(maxY, p[i + 1]);
            }
        }
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

    @Override
    public PathIterator pathIterator(final Transform2D t) {
        return new PathIterator() {
            // Each polygon gives a move, a line for each later point, then a close at point == n.
            int poly, point;

            @Override
            public int windingRule() {
                return windingRule;
            }

            @Override
            public boolean isDone() {
                return poly >= polygons.size();
            }

            @Override
            public void next() {
                point++;
                // Past the close, moves on to the next polygon; an empty area is done at once.
                if (point > polygons.get(poly).length / 2) {
                    poly++;
                    point = 0;
                }
            }

            @Override
            public int currentSegment(float[] coords) {
                float[] p = polygons.get(poly);
                if (point == p.length / 2) return SEG_CLOSE;
                coords[0] = p[point * 2];
                coords[1] = p[point * 2 + 1];
                // Only the returned coordinates are transformed; the stored polygons are
                // unchanged.
                if (t != null) t.transform(coords, 0, coords, 0, 1);
                return point == 0 ? SEG_MOVETO : SEG_LINETO;
            }
        };
    }

    // ---- combining ----

    private void combine(Area other, int op) {
        // Every edge of this area is tested against every edge of the other.
        List<float[]> a = polygons, b = other.polygons;
        // split points of each edge, as (t, x, y), found once for both areas so they are equal
        Map<Long, List<float[]>> splitsA = new HashMap<Long, List<float[]>>();
        Map<Long, List<float[]>> splitsB = new HashMap<Long, List<float[]>>();
        for (int pa = 0; pa < a.size(); pa++) {
            float[] p = a.get(pa);
            for (int i = 0; i < p.length; i += 2) {
                int j = (i + 2) % p.length;
                for (int pb = 0; pb < b.size(); pb++) {
                    float[] q = b.get(pb);
                    for (int k = 0; k < q.length; k += 2) {
                        int l = (k + 2) % q.length;
                        // Keys use the float index i, the position of the edge's start point in
                        // the array.
                        split(p[i], p[i + 1], p[j], p[j + 1], q[k], q[k + 1], q[l], q[l + 1],
                                splitsA, key(pa, i), splitsB, key(pb, k));
                    }
                }
            }
        }
        List<float[]> segs = new ArrayList<float[]>();
        // This area's pieces go first, so an edge shared by both outlines is kept from this area
        // only.
        keepPieces(a, splitsA, a, windingRule, b, other.windingRule, op, false, segs);
        keepPieces(b, splitsB, a, windingRule, b, other.windingRule, op, true, segs);
        polygons = chain(segs);
        // Kept pieces have the result on their left, so non-zero fills it whatever rule either
        // input used.
        windingRule = PathIterator.WIND_NON_ZERO;
        invalidateMeasure();
    }

    private static long key(int polygon, int index) {
        // Index is never negative, so OR-ing it in cannot touch the polygon bits.
        return ((long) polygon << 32) | index;
    }

    /** Records where edge a0-a1 and edge b0-b1 cross or touch, on both edges. */
    private static void split(float ax0, float ay0, float ax1, float ay1, float bx0, float by0, float bx1, float by1,
                              Map<Long, List<float[]>> splitsA, long ka, Map<Long, List<float[]>> splitsB, long kb) {
        float dax = ax1 - ax0, day = ay1 - ay0, dbx = bx1 - bx0, dby = by1 - by0;
        float den = dax * dby - day * dbx;
        float la = dax * dax + day * day, lb = dbx * dbx + dby * dby;
        // A zero-length edge cannot be split or split another.
        if (la == 0 || lb == 0) return;
        // Parallel when the sine of the angle between the edges is at most EPS.
        if (Math.abs(den) <= EPS * (float) Math.sqrt(la * lb)) {
            // parallel: on a common line, each end of one edge that lies inside the other splits it
            float off = (bx0 - ax0) * day - (by0 - ay0) * dax;
            // off / sqrt(la) is the distance from b0 to a's line; over 10 * EPS means separate
            // lines.
            if (Math.abs(off) > EPS * (float) Math.sqrt(la) * 10) return;
            // Each end's projection onto the other edge; addSplit keeps only those strictly inside
            // it.
            addSplit(splitsA, ka, ((bx0 - ax0) * dax + (by0 - ay0) * day) / la, bx0, by0);
            addSplit(splitsA, ka, ((bx1 - ax0) * dax + (by1 - ay0) * day) / la, bx1, by1);
            addSplit(splitsB, kb, ((ax0 - bx0) * dbx + (ay0 - by0) * dby) / lb, ax0, ay0);
            addSplit(splitsB, kb, ((ax1 - bx0) * dbx + (ay1 - by0) * dby) / lb, ax1, ay1);
            return;
        }
        // t runs along edge a, u along edge b, both 0 at the start and 1 at the end.
        float t = ((bx0 - ax0) * dby - (by0 - ay0) * dbx) / den;
        float u = ((bx0 - ax0) * day - (by0 - ay0) * dax) / den;
        // The tolerance keeps hits just past an end, so touching vertices are found.
        if (t < -EPS || t > 1 + EPS || u < -EPS || u > 1 + EPS) return;
        // an end point that is hit is used as it is, so both edges get the same point
        float x, y;
        // Snapping to an end gives bit-equal points on both edges, which chain needs to link
        // pieces.
        if (u <= EPS) { x = bx0; y = by0; }
        else if (u >= 1 - EPS) { x = bx1; y = by1; }
        else if (t <= EPS) { x = ax0; y = ay0; }
        else if (t >= 1 - EPS) { x = ax1; y = ay1; }
        else { x = ax0 + t * dax; y = ay0 + t * day; }
        addSplit(splitsA, ka, t, x, y);
        addSplit(splitsB, kb, u, x, y);
    }

    private static void addSplit(Map<Long, List<float[]>> splits, long k, float t, float x, float y) {
        // Points at or beyond an end are left out, since the ends already bound the pieces.
        if (t <= EPS || t >= 1 - EPS) return;
        List<float[]> l = splits.get(k);
        if (l == null) splits.put(k, l = new ArrayList<float[]>());
        // The same point can be added twice; the zero-length piece it makes is skipped later.
        l.add(new float[]{t, x, y});
    }

    /**
     * Adds to segs (x0, y0, x1, y1) each piece of the polygons' edges that is on the outline of the
     * result, turned so the result is on its left. Pieces of the second area that lie on the
     * first area's outline are left to the first area's pieces.
     */
    private static void keepPieces(List<float[]> polys, Map<Long, List<float[]>> splits,
                                   List<float[]> a, int ruleA, List<float[]> b, int ruleB,
                                   int op, boolean second, List<float[]> segs) {
        for (int pi = 0; pi < polys.size(); pi++) {
            float[] p = polys.get(pi);
            for (int i = 0; i < p.length; i += 2) {
                int j = (i + 2) % p.length;
                List<float[]> pts = new ArrayList<float[]>();
                pts.add(new float[]{0, p[i], p[i + 1]});
                List<float[]> sp = splits.get(key(pi, i));
                if (sp != null) {
                    // Sorting by t puts the pieces in order from the edge's start to its end.
                    java.util.Collections.sort(sp, (s1, s2) -> Float.compare(s1[0], s2[0]));
                    pts.addAll(sp);
                }
                pts.add(new float[]{1, p[j], p[j + 1]});
                for (int s = 0; s + 1 < pts.size(); s++) {
                    float x0 = pts.get(s)[1], y0 = pts.get(s)[2], x1 = pts.get(s + 1)[1], y1 = pts.get(s + 1)[2];
                    float dx = x1 - x0, dy = y1 - y0;
                    float len = (float) Math.sqrt(dx * dx + dy * dy);
                    if (len == 0) continue;
                    float mx = (x0 + x1) / 2, my = (y0 + y1) / 2;
                    // Pieces of the second area on the first area's outline were kept or dropped
                    // with the first area's pieces.
                    if (second && onOutline(a, mx, my)) continue;
                    // Offset is 1e-2 at most and a quarter of the piece at most; for a piece 0.02
                    // long, 0.005.
                    float d = Math.min(len / 4, 1e-2f) / len;
                    // (-dy, dx) is taken as the left side; right is the opposite one.
                    float lx = mx - dy * d, ly = my + dx * d, rx = mx + dy * d, ry = my - dx * d;
                    boolean left = result(op, inside(a, ruleA, lx, ly), inside(b, ruleB, lx, ly));
                    boolean right = result(op, inside(a, ruleA, rx, ry), inside(b, ruleB, rx, ry));
                    // Same result on both sides means the piece is inside or outside the result,
                    // not on its outline.
                    if (left != right) {
                        segs.add(left ? new float[]{x0, y0, x1, y1} : new float[]{x1, y1, x0, y0});
                    }
                }
            }
        }
    }

    private static boolean result(int op, boolean inA, boolean inB) {
        switch (op) {
            case ADD: return inA || inB;
            case INTERSECT: return inA && inB;
            case SUBTRACT: return inA && !inB;
            // XOR: in exactly one area.
            default: return inA != inB;
        }
    }

    private static boolean onOutline(List<float[]> polys, float x, float y) {
        for (float[] p : polys) {
            for (int i = 0; i < p.length; i += 2) {
                int j = (i + 2) % p.length;
                float dx = p[j] - p[i], dy = p[j + 1] - p[i + 1];
                float l2 = dx * dx + dy * dy;
                float t = l2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - p[i]) * dx + (y - p[i + 1]) * dy) / l2));
                float ex = p[i] + t * dx - x, ey = p[i + 1] + t * dy - y;
                // Within 1e-3 of an edge counts as on it.
                if (ex * ex + ey * ey < 1e-6f) return true;
            }
        }
        return false;
    }

    /** Links segments that end where another starts into closed polygons. */
    private static List<float[]> chain(List<float[]> segs) {
        Map<Long, List<float[]>> byStart = new HashMap<Long, List<float[]>>();
        for (float[] s : segs) {
            // Points match only when their float bits are equal, so split points must be written
            // identically on both sides.
            long k = pointKey(s[0], s[1]);
            List<float[]> l = byStart.get(k);
            if (l == null) byStart.put(k, l = new ArrayList<float[]>());
            l.add(s);
        }
        List<float[]> out = new ArrayList<float[]>();
        for (float[] first : segs) {
            List<float[]> l0 = byStart.get(pointKey(first[0], first[1]));
            // remove matches this very array; a segment already taken by an earlier chain is
            // skipped.
            if (!l0.remove(first)) continue;
            FloatArray pts = new FloatArray();
            float[] s = first;
            while (s != null) {
                pts.add(s[0]);
                pts.add(s[1]);
                // The loop closes when a segment ends at the first one's start.
                if (s[2] == first[0] && s[3] == first[1]) break;
                List<float[]> next = byStart.get(pointKey(s[2], s[3]));
                // A dead end stops the chain; at a point where several pieces start, the last
                // added is taken.
                s = next == null || next.isEmpty() ? null : next.remove(next.size() - 1);
            }
            // Fewer than three points enclose nothing.
            if (pts.size >= 6) out.add(pts.toArray());
        }
        return out;
    }

    private static long pointKey(float x, float y) {
        return ((long) Float.floatToIntBits(x) << 32) | (Float.floatToIntBits(y) & 0xffffffffL);
    }

    /** Whether the point is inside the polygons, by the winding rule. */
    private static boolean inside(List<float[]> polys, int rule, float x, float y) {
        int winding = 0, crossings = 0;
        for (float[] p : polys) {
            for (int i = 0; i < p.length; i += 2) {
                int j = (i + 2) % p.length;
                float y0 = p[i + 1], y1 = p[j + 1];
                // Half-open test: an edge is counted once when the ray passes its vertex, and
                // horizontal edges are skipped, so y1 != y0 below.
                if ((y0 <= y) == (y1 <= y)) continue;
                float cx = p[i] + (y - y0) / (y1 - y0) * (p[j] - p[i]);
                // The ray runs from the point towards +x.
                if (cx > x) {
                    crossings++;
                    // Upward and downward edges count with opposite signs.
                    winding += y1 > y0 ? 1 : -1;
                }
            }
        }
        return rule == PathIterator.WIND_EVEN_ODD ? (crossings & 1) != 0 : winding != 0;
    }

    /** Where segments p0-p1 and q0-q1 cross, or null. */
    private static float[] cross(float px0, float py0, float px1, float py1, float qx0, float qy0, float qx1, float qy1) {
        float dpx = px1 - px0, dpy = py1 - py0, dqx = qx1 - qx0, dqy = qy1 - qy0;
        float den = dpx * dqy - dpy * dqx;
        // Parallel or degenerate segments never count as crossing.
        if (den == 0) return null;
        float t = ((qx0 - px0) * dqy - (qy0 - py0) * dqx) / den;
        float u = ((qx0 - px0) * dpy - (qy0 - py0) * dpx) / den;
        // Ends are included, so a touch counts as a crossing.
        return t < 0 || t > 1 || u < 0 || u > 1 ? null : new float[]{px0 + t * dpx, py0 + t * dpy};
    }
}
