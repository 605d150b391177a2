/*
 * Represents a plane as a normal and a constant, with dot(normal, p) + constant = 0, and defaults
 * to the plane x = 0. It can be built from raw coefficients, from a normal and a point, or from
 * three points. normalize scales it to a unit normal, and distanceToPoint, project and
 * coplanarPoint need that to give true distances and points that lie on the plane.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix3f;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.utils.PointUtils;

public class Plane {

    private IPoint3D temp1;
    private IPoint3D temp2;
    private Matrix3f temp3;

    private IPoint3D normal;
    private float constant;


    public Plane() {
        temp1 = new Point3D();
        temp2 = new Point3D();
        temp3 = new Matrix3f();
        normal = new Point3D(1, 0, 0);
        constant = 0;
    }

    /**
     * The constant is a boxed Float so that null can leave it at 0, just as a null normal keeps
     * (1,0,0).
     */
    public Plane(IPoint3D normal, Float constant) {
        temp1 = new Point3D();
        temp2 = new Point3D();
        temp3 = new Matrix3f();
        this.normal = new Point3D(1, 0, 0);
        this.constant = 0;
        if (normal != null) {
            this.normal.set(normal);
        }
        if (constant != null) {
            this.constant = constant;

        }
    }

    public IPoint3D getNormal() {
        return normal;
    }

    public float getConstant() {
        return constant;
    }

    public Plane setConstant(float constant) {
        this.constant = constant;
        return this;
    }

    public Plane set(Plane other) {
        normal.set(other.getNormal());
        constant = other.getConstant();
        return this;
    }

    public Plane set(IPoint3D normal, float constant) {
        this.normal.set(normal);
        this.constant = constant;
        return this;
    }

    public Plane set(float x, float y, float z, float w) {
        normal.set(x, y, z);
        constant = w;
        return this;
    }

    /**
     * Chooses the constant that makes distanceToPoint(point) zero. For example, normal (0,1,0)
     * through (5,3,2) gives constant -3, the plane y = 3.
     */
    public Plane setFromNormalAndCoplanarPoint(IPoint3D normal, IPoint3D point) {
        this.normal.set(normal);
        constant = -PointUtils.dot(point, this.normal);
        return this;
    }


    /**
     * The normal is the normalized cross product (c - b) x (a - b), so swapping two of the points
     * flips its direction and the sign of every distance.
     */
    public Plane setFromCoplanarPoints(IPoint3D a, IPoint3D b, IPoint3D c) {
        PointUtils.sub(c, b, temp1);
        PointUtils.sub(a, b, temp2);
        PointUtils.cross(temp1, temp2, temp1);
        PointUtils.normalize(temp1, temp1);
        return setFromNormalAndCoplanarPoint(temp1, a);
    }

    /**
     * Dividing both the normal and the constant by the normal's length keeps the same plane and
     * makes distances Euclidean. For example, (0,2,0) with constant 4 becomes (0,1,0) with
     * constant 2.
     */
    public Plane normalize() {
        float inverseNormalLength = 1.0f / PointUtils.length(normal);
        PointUtils.mul(normal, inverseNormalLength, normal);
        constant *= inverseNormalLength;
        return this;
    }

    public Plane negate() {
        constant *= -1;
        PointUtils.negate(normal, normal);
        return this;
    }

    /**
     * The result is signed: positive on the side the normal points to, and scaled by the normal's
     * length.
     */
    public float distanceToPoint(IPoint3D point) {
        return PointUtils.dot(normal, point) + constant;
    }

    public float ditanceToSphere(Sphere sphere) {
        return distanceToPoint(sphere.getCenter()) - sphere.getRadius();
    }

    /**
     * Moves point along the normal by minus its distance, which lands it on the plane when the
     * normal has unit length.
     */
    public IPoint3D project(IPoint3D point, IPoint3D optionalTarget) {
        IPoint3D d = optionalTarget != null ? optionalTarget : new Point3D();
        PointUtils.mul(normal, -distanceToPoint(point), temp1);
        PointUtils.add(temp1, point, d);
        return d;
    }


    /**
     * Treats the line as a segment: the t solved from the plane equation must lie in 0..1, or the
     * result is null. A parallel line returns its start only when that start lies exactly on the
     * plane.
     */
    public IPoint3D getLineIntersection(Line3 line, IPoint3D optionalTarget) {
        IPoint3D result = optionalTarget != null ? optionalTarget : new Point3D();
        IPoint3D direction = line.delta(temp1);

        float denominator = PointUtils.dot(normal, direction);

        if (denominator == 0) {
            // line is parallel to the plane; if it lies in the plane, return its start
            if (distanceToPoint(line.getStart()) == 0) {
                return result.set(line.getStart());
            }
        } else {
            float t = -(PointUtils.dot(line.getStart(), normal) + constant) / denominator;
            if (t < 0 || t > 1) {
                return null;
            }
            return PointUtils.add(line.getStart(), PointUtils.mul(direction, t, result), result);
        }
        return null;
    }

    /**
     * The endpoints must lie strictly on opposite sides, so an endpoint exactly on the plane gives
     * false.
     */
    public boolean isIntersectsLine(Line3 line) {
        float startSign = distanceToPoint(line.getStart());
        float endSign = distanceToPoint(line.getEnd());
        return (startSign < 0 && endSign > 0) || (endSign < 0 && startSign > 0);
    }

    public boolean isIntersectsBox(Box box) {
        return box.isIntersectsPlane(this);
    }

    public boolean isIntersectsSphere(Sphere sphere) {
        return sphere.isIntersectsPlane(this);
    }

    /**
     * With a unit normal, -constant * normal lies on the plane, because dot(n, -c n) + c = -c + c
     * = 0.
     */
    public IPoint3D coplanarPoint(IPoint3D optionalTarget) {
        IPoint3D d = optionalTarget != null ? optionalTarget : new Point3D();
        return PointUtils.mul(normal, -constant, d);
    }

    /**
     * Note: adjusting a plane into another plane's coordinate system requires normalizing the resulting normal vector.
     */
    public Plane applyMatrix4(Matrix4f matrix) {
        // The reference point must be taken from the old normal and constant before the normal is
        // overwritten below. It is moved with the full matrix, while the normal goes through the
        // normal matrix.
        Matrix3f normalMatrix = temp3.toNormalMatrix(matrix);
        IPoint3D referencePoint = coplanarPoint(temp1);
        referencePoint = matrix.mult(referencePoint, temp1);

        normalMatrix.mult(normal, normal);

        PointUtils.normalize(normal, normal);


        // Recomputing the constant from the moved point keeps that point on the new plane.
        constant = -PointUtils.dot(referencePoint, normal);
        return this;
    }

    /**
     * For example, (0,1,0) with constant 0 moved by (0,3,0) gets constant -3, the plane y = 3.
     */
    public Plane translate(IPoint3D offset) {
        constant -= PointUtils.dot(offset, normal);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Plane plane = (Plane) o;

        if (Float.compare(plane.constant, constant) != 0) return false;
        return normal.equals(plane.normal);

    }

    @Override
    public int hashCode() {
        int result = normal.hashCode();
        // -0.0f != +0.0f is false, so both zeros hash to 0; equals still tells them apart through
        // Float.compare.
        result = 31 * result + (constant != +0.0f ? Float.floatToIntBits(constant) : 0);
        return result;
    }
}
