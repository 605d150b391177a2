/*
 * Moves a point along a quadratic Bezier curve whose control point is offset from the segment
 * midpoint, perpendicular to the segment and scaled by the coefficient. When there is no control
 * point it falls back to linear interpolation. Control points are kept in a static cache keyed by
 * endpoint pair and coefficient.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

import java.util.HashMap;
import java.util.Map;

public class BezierStrategy extends LinearStrategy {

    private static Map<BezierPoints, IPoint2D> BEZIER_CACHE = new HashMap<>();
    private float coefficient;

    public BezierStrategy(float coefficient) {
        this.coefficient = coefficient;
    }

    @Override
    public IPoint2D get(IPoint2D from, IPoint2D to, float progress) {

        IPoint2D bezierPoint = getBezierPoint(from, to);
        if (bezierPoint == null) {
            return super.get(from, to, progress);
        }

        return getBezierCurve(from, to, bezierPoint, progress);
    }

    /**
     * Uses quadratic Bernstein weights and truncates to int; e.g. from (0,0) via control (5,-5) to
     * (10,0) at t = 0.5, the weights 0.25, 0.5, 0.25 give x 5 and y -2.5, truncated to -2.
     */
    public IPoint2D getBezierCurve(IPoint2D from, IPoint2D to, IPoint2D bezierPoint, float t) {

        final float c0 = (1 - t) * (1 - t);
        final float c1 = 2 * t * (1 - t);
        final float c2 = t * t;

        int x = (int) (from.x() * c0 + bezierPoint.x() * c1 + to.x() * c2);
        int y = (int) (from.y() * c0 + bezierPoint.y() * c1 + to.y() * c2);

        return new Point2D(x, y);
    }

    public IPoint2D getBezierPoint(IPoint2D from, IPoint2D to) {

        IPoint2D bezierPoint = null;
        // Segments with equal x, or a zero coefficient, get no control point and so move linearly.
        if (from.x() != to.x() && coefficient != 0) {

            BezierPoints bezier = new BezierPoints(from, to);
            bezierPoint = BEZIER_CACHE.get(bezier);
            if (bezierPoint == null) {

                float x = from.y() - to.y();
                float y = to.x() - from.x();

                // The normal (from.y - to.y, to.x - from.x) is flipped so its y part is never
                // positive, so A-to-B and B-to-A give the same point, which the symmetric key
                // relies on; e.g. (0,0) to (10,0) with 0.5 gives (0,10), then (0,-10), then
                // (0,-5), plus midpoint (5,0) is (5,-5).
                if (y > 0) {
                    x *= -1;
                    y *= -1;
                }

                // Checked only when assertions are enabled; otherwise the coefficient scales the
                // offset as given.
                assert (coefficient >= 0 && coefficient <= 1);
                x *= coefficient;
                y *= coefficient;

                x += (to.x() + from.x()) / 2;
                y += (to.y() + from.y()) / 2;

                bezierPoint = new Point2D(x, y);

                // The cache is static and shared by every instance, and its key holds the
                // endpoints and the coefficient.
                BEZIER_CACHE.put(bezier, bezierPoint);
            }

        }

        return bezierPoint;
    }

    protected class BezierPoints {

        private IPoint2D from;
        private IPoint2D to;
        private float coefficient;

        public BezierPoints(IPoint2D from, IPoint2D to) {
            this.from = from;
            this.to = to;
            this.coefficient = BezierStrategy.this.coefficient;
        }

        public IPoint2D getFrom() {
            return from;
        }

        public IPoint2D getTo() {
            return to;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            //A pair of A-to-B is equivalent to B-to-A
            if (obj == this) {
                result = true;
            } else {
                if (obj instanceof BezierPoints) {
                    BezierPoints other = (BezierPoints) obj;
                    if ((((from.equals(other.from) && to.equals(other.to)) || (from.equals(other.to)) && to.equals(other.from)))
                            && Float.compare(coefficient, other.coefficient) == 0) {
                        result = true;
                    }
                }
            }
            return result;
        }

        @Override
        public int hashCode() {
            // Summing the endpoint hashes makes the hash independent of direction, matching
            // equals; floatToIntBits agrees with the Float.compare used there.
            return 31 * (from.hashCode() + to.hashCode()) + Float.floatToIntBits(coefficient);
        }
    }

}
