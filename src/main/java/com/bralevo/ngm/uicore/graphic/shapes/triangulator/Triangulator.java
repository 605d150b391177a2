/*
 * Turns closed outlines into flat lists of triangle vertices by ear clipping. triangulatePath
 * walks a PathIterator and gathers move and line end points into one outline. It samples each
 * quadratic or cubic segment into a small polygon of its own and triangulates that at once, then
 * triangulates the outline last. Every triangle lands in one shared GLVertexes as three
 * consecutive points. triangulate orders indices counterclockwise using area, then asks snip
 * whether each corner is a convex, empty ear before cutting it off.
 */
package com.bralevo.ngm.uicore.graphic.shapes.triangulator;

import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.PathIterator;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;

public class Triangulator {

    private static final boolean ENABLE_DEBUG = true;

    /**
     * Smallest cross product (twice the signed triangle area) snip accepts, so clockwise and
     * collinear corners are never ears.
     */
    private static final float EPSILON = 0.0000000001f;

    /**
     * Segment count for every curve sample: 12 gives 13 points per curve, and since it is public
     * and mutable, a change affects all later calls.
     */
    public static int DEBUG_APPROX_ACCURACY = 12;

    /**
     * Appends triangles to res and returns true once only one triangle is left. Fewer than three
     * points returns false with nothing added. After 2 * nv failed tries in a row it returns
     * false, keeping the triangles already pushed. For the square (0,0),(1,0),(1,1),(0,1) it
     * pushes (0,1),(0,0),(1,0), then (1,0),(1,1),(0,1).
     */
    public static boolean triangulate(GLVertexes contour, GLVertexes res) {
        // allocate and initialize list of Vertices in polygon
        int n = contour.size();
        if (n < 3) {
            return false;
        }

        int[] V = new int[n];

        // we want a counter-clockwise polygon in V
        if (0.0f < area(contour)) {
            for (int v = 0; v < n; v++) {
                V[v] = v;
            }
        } else {
            for (int v = 0; v < n; v++) {
                V[v] = (n - 1) - v;
            }
        }

        int nv = n;

        /*  remove nv-2 Vertices, creating 1 triangle every time */
        int count = 2 * nv;   /* error detection */

        // Starting v at nv - 1 makes the first corner u = nv - 1, v = 0, w = 1; a miss slides the
        // window by one, and after a hit the next window begins at the vertex that followed the
        // removed one.
        for (int m = 0, v = nv - 1; nv > 2; ) {
            /* if we loop, it is probably a non-simple polygon */
            if (0 >= (count--)) {
                // probable bad polygon
                return false;
            }

            /* three consecutive vertices in current polygon, <u,v,w> */
            int u = v;
            if (nv <= u) {
                u = 0;     /* previous */
            }
            v = u + 1;
            if (nv <= v) {
                v = 0;     /* new v    */
            }
            int w = v + 1;
            if (nv <= w) {
                w = 0;     /* next     */
            }

            if (snip(contour, u, v, w, nv, V)) {
                int a = V[u];
                int b = V[v];
                int c = V[w];
                res.push(contour.get(a));
                res.push(contour.get(b));
                res.push(contour.get(c));
                ++m;
                /* remove v from remaining polygon */
                for (int s = v, t = v + 1; t < nv; s++, t++) {
                    V[s] = V[t];
                }
                --nv;
                /* reset error detection counter */
                count = 2 * nv;
            }
        }

        return true;
    }

    /**
     * Move-to points do not start a new outline, so several subpaths merge into one polygon, and
     * segment types other than 0 to 3 are skipped. The boolean from each triangulate call is not
     * checked, so a part that cannot be clipped just adds fewer triangles.
     */
    public static GLVertexes triangulatePath(PathIterator pi) {
        GLVertexes points = new Triangulator.GLVertexes();
        GLVertexes curvePoints = new Triangulator.GLVertexes();
        GLVertexes result = new Triangulator.GLVertexes();
        float[] buf = new float[6];
        float px = 0f;
        float py = 0f;
        while (!pi.isDone()) {
            int type = pi.currentSegment(buf);
            switch (type) {
                // move to
                case 0: {
                    px = buf[0];
                    py = buf[1];
                    points.add(new Point2D(px, py));
                    break;
                }
                // line to
                case 1: {
                    px = buf[0];
                    py = buf[1];
                    points.add(new Point2D(px, py));
                    break;
                }
                // quadratic curve
                case 2: {
                    // The samples run from the current point along the curve to its end, and
                    // triangulate closes them with the chord, so this region is filled apart while
                    // the outline keeps only the end point.
                    curvePoints.clear();
                    approximateQuadraticCurve(px, py, buf[0], buf[1], buf[2], buf[3], curvePoints);
                    triangulate(curvePoints, result);
                    px = buf[2];
                    py = buf[3];
                    points.add(new Point2D(px, py));
                    break;
                }
                // cubic curve
                case 3: {
                    curvePoints.clear();
                    approximateCubicCurve(px, py, buf[0], buf[1], buf[2], buf[3], buf[4], buf[5], curvePoints);
                    triangulate(curvePoints, result);
                    px = buf[4];
                    py = buf[5];
                    points.add(new Point2D(px, py));
                    break;
                }
                default: {
                    break;
                }
            }
            pi.next();
        }
        // A path that closes with a line back to its start would repeat the first vertex.
        if (points.size() > 1 && points.get(0).equals(points.get(points.size() - 1))) {
            points.remove(points.size() - 1);
        }
        triangulate(points, result);

        return result;
    }

    /**
     * Shoelace sum over each edge pv to qv, starting with the closing edge n-1 to 0. The square
     * listed counterclockwise gives terms 0, 0, 1, 1, so 2 * 0.5 = 1.0; the reverse order gives
     * -1.0 and an empty contour 0.
     */
    static float area(GLVertexes contour) {
        int n = contour.size();

        float A = 0.0f;
        for (int pv = n - 1, qv = 0; qv < n; pv = qv++) {
            float Ax = contour.get(pv).x();
            float Ay = contour.get(pv).y();
            float Bx = contour.get(qv).x();
            float By = contour.get(qv).y();
            A += Ax * By - Bx * Ay;
        }
        return (A * 0.5f);
    }


    /*
    insideTriangle decides if a point P is Inside of the triangle
    defined by A, B, C.
    */

    static boolean insideTriangle(float Ax, float Ay,
                                  float Bx, float By,
                                  float Cx, float Cy,
                                  float Px, float Py)

    {
        float ax, ay, bx, by, cx, cy, apx, apy, bpx, bpy, cpx, cpy;
        float cCROSSap, bCROSScp, aCROSSbp;

        ax = Cx - Bx;
        ay = Cy - By;
        bx = Ax - Cx;
        by = Ay - Cy;
        cx = Bx - Ax;
        cy = By - Ay;
        apx = Px - Ax;
        apy = Py - Ay;
        bpx = Px - Bx;
        bpy = Py - By;
        cpx = Px - Cx;
        cpy = Py - Cy;

        aCROSSbp = ax * bpy - ay * bpx;
        cCROSSap = cx * apy - cy * apx;
        bCROSScp = bx * cpy - by * cpx;

        // Each cross product checks P against one edge of the counterclockwise triangle; with >= a
        // point on an edge or corner counts as inside, so snip rejects an ear touching another
        // vertex.
        return ((aCROSSbp >= 0.0f) && (bCROSScp >= 0.0f) && (cCROSSap >= 0.0f));
    }

    /**
     * u, v, w are positions in V among the first n; the corner is an ear only if it turns
     * counterclockwise by more than EPSILON and no other remaining vertex lies in it.
     */
    static boolean snip(GLVertexes contour, int u, int v, int w, int n, int[] V) {
        float Ax = contour.get(V[u]).x();
        float Ay = contour.get(V[u]).y();

        float Bx = contour.get(V[v]).x();
        float By = contour.get(V[v]).y();

        float Cx = contour.get(V[w]).x();
        float Cy = contour.get(V[w]).y();

        if (EPSILON > (((Bx - Ax) * (Cy - Ay)) - ((By - Ay) * (Cx - Ax)))) {
            return false;
        }

        for (int p = 0; p < n; p++) {
            if ((p == u) || (p == v) || (p == w)) {
                continue;
            }
            float Px = contour.get(V[p]).x();
            float Py = contour.get(V[p]).y();
            if (insideTriangle(Ax, Ay, Bx, By, Cx, Cy, Px, Py)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Samples pointsCount + 1 evenly spaced t from 0 to 1, both ends included; a count of 0 would
     * make t NaN from 0/0.
     */
    static void approximateQuadraticCurve(float px0, float py0, float px1, float py1, float px2, float py2, GLVertexes points) {
        int pointsCount = approximationAccuracy(px0, py0, px2, py2);
        for (int i = 0; i <= pointsCount; i++) {
            float t = (float) i / pointsCount;
            float x = quadraticCurve(t, px0, px1, px2);
            float y = quadraticCurve(t, py0, py1, py2);
            points.add(new Point2D(x, y));
        }
    }

    static void approximateCubicCurve(float px0, float py0, float px1, float py1, float px2, float py2, float px3, float py3, GLVertexes points) {
        int pointsCount = approximationAccuracy(px0, py0, px3, py3);
        for (int i = 0; i <= pointsCount; i++) {
            float t = (float) i / pointsCount;
            float x = cubicCurve(t, px0, px1, px2, px3);
            float y = cubicCurve(t, py0, py1, py2, py3);
            points.add(new Point2D(x, y));
        }
    }

    /**
     * Ignores its arguments, so every curve gets the same segment count whatever its length.
     */
    static int approximationAccuracy(float px1, float py1, float px2, float py2) {
        return DEBUG_APPROX_ACCURACY;
    }


    /**
     * Bezier weights for one coordinate; at t = 0.5 they are 0.25, 0.5 and 0.25.
     */
    static float quadraticCurve(float t, float start, float control, float end) {
        return MathUtils.pow(1 - t, 2) * start + (1 - t) * 2 * t * control + t * t * end;
    }

    /**
     * At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125, summing to 1.
     */
    static float cubicCurve(float t, float start, float control1, float control2, float end) {
        return (MathUtils.pow(1 - t, 3) * start) +
                (MathUtils.pow(1 - t, 2) * 3 * t * control1) +
                ((1 - t) * 3 * MathUtils.pow(t, 2) * control2) +
                (MathUtils.pow(t, 3) * end);
    }


    /**
     * Point list used as triangle output, where each consecutive group of three points is one
     * triangle.
     */
    public static class GLVertexes extends ArrayList<Point2D> {

        // GL triangles drawing mode
        int mode = 4;

        public GLVertexes() {
        }

        /**
         * Reads x,y pairs; with an odd length the final vertexes[i + 1] read throws
         * ArrayIndexOutOfBoundsException.
         */
        public GLVertexes(float[] vertexes) {
            int len = vertexes.length;
            for (int i = 0; i < len; i += 2) {
                add(new Point2D(vertexes[i], vertexes[i + 1]));
            }
        }

        void push(Point2D point) {
            add(point);
        }

        public int[] idx() {
            // Returns size() sequential indices, one index per point.
            int[] idx = new int[size()];
            for (int i = 0; i < idx.length; i++) {
                idx[i] = i;
            }

            return idx;
        }

        /**
         * Interleaves x0, y0, x1, y1, two floats per point in list order.
         */
        public float[] xys() {
            float[] res = new float[size() * 2];
            int resIndex = 0;
            for (int i = 0, thisSize = size(); i < thisSize; i++) {
                Point2D p = get(i);
                res[resIndex] = p.x();
                res[resIndex + 1] = p.y();
                resIndex += 2;
            }
            return res;
        }

    }

}
