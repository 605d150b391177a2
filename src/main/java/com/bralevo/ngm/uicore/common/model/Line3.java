/*
 * Models a 3D segment from start to end, held in its own points, with helpers for the midpoint,
 * the direction, the length, the point at a parameter t and the point closest to a given point.
 * closestPointToPoint finds t first and then evaluates it with at. Both steps write into the
 * shared scratch vectors temp1 and temp2, whose contents carry nothing between calls.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.MathUtils;

public class Line3 {

    private IPoint3D temp1;
    private IPoint3D temp2;

    private IPoint3D start;
    private IPoint3D end;

    public Line3() {
        temp1 = new Point3D();
        temp2 = new Point3D();
        start = new Point3D();
        end = new Point3D();
    }

    public Line3(IPoint3D start, IPoint3D end) {
        this();
        if (start != null) {
            this.start.set(start);
        }
        if (end != null) {
            this.end.set(end);
        }
    }

    public IPoint3D getStart() {
        return start;
    }

    public IPoint3D getEnd() {
        return end;
    }

    public Line3 set(IPoint3D start, IPoint3D end) {
        this.start.set(start);
        this.end.set(end);
        return this;
    }

    /**
     * The midpoint is (start + end) * 0.5, written into optionalTarget when one is given, else
     * into a new point.
     */
    public IPoint3D getCenter(IPoint3D optionalTarget) {
        IPoint3D d = optionalTarget != null ? optionalTarget : new Point3D();
        d = PointUtils.add(start, end, d);
        d = PointUtils.mul(d, 0.5f, d);
        return d;
    }

    public IPoint3D delta(IPoint3D optionalTarget) {
        IPoint3D d = optionalTarget != null ? optionalTarget : new Point3D();
        d = PointUtils.sub(end, start, d);
        return d;
    }

    public float distanceSq() {
        return PointUtils.distanceSquared(start, end);

    }

    public float distance() {
        return PointUtils.distance(start, end);
    }

    /**
     * Returns start + t*(end - start): t = 0 gives start, t = 1 gives end and t = 0.5 gives the
     * midpoint; values outside 0..1 reach past the ends.
     */
    public IPoint3D at(float t, IPoint3D optionalTarget) {
        IPoint3D d = optionalTarget != null ? optionalTarget : new Point3D();
        IPoint3D scaledDelta = PointUtils.mul(delta(temp1), t, temp1);
        d = PointUtils.add(start, scaledDelta, d);
        return d;
    }

    /**
     * Projects point onto the line with t = dot(end-start, point-start) / |end-start|^2. Start
     * (0,0,0), end (2,0,0) and point (1,5,0) give 2/4 = 0.5; point (3,0,0) gives 1.5, clamped to 1
     * when clampToLine is set. If start equals end, both dots are 0 and the float division yields
     * NaN.
     */
    public float closestPointToPointParameter(IPoint3D point, boolean clampToLine) {
        IPoint3D startP = temp1;
        IPoint3D startEnd = temp2;
        PointUtils.sub(point, start, startP);
        PointUtils.sub(end, start, startEnd);
        float startEnd2 = PointUtils.dot(startEnd, startEnd);
        float startEnd_startP = PointUtils.dot(startEnd, startP);
        float t = startEnd_startP / startEnd2;
        if (clampToLine) {
            t = MathUtils.clamp(t, 0f, 1f);
        }
        return t;
    }

    public IPoint3D closestPointToPoint(IPoint3D point, boolean clampToLine, IPoint3D optionalTarget) {
        float t = closestPointToPointParameter(point, clampToLine);
        return at(t, optionalTarget);
    }

    /**
     * Overwrites both endpoints with their transformed values.
     */
    public Line3 applyMatrix4(Matrix4f matrix) {
        matrix.mult(start, start);
        matrix.mult(end, end);
        return this;
    }

    /**
     * Compares only the endpoints and ignores the scratch vectors, which matches hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Line3 line3 = (Line3) o;

        if (!start.equals(line3.start)) return false;
        return end.equals(line3.end);

    }

    @Override
    public int hashCode() {
        int result = start.hashCode();
        result = 31 * result + end.hashCode();
        return result;
    }
}
