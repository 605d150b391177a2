/*
 * Keeps an axis-aligned bounding box as a min and a max corner that start inverted at positive and
 * negative infinity, so the first point added sets both corners. Points from a list, from a
 * BufferAttribute or one at a time are passed to PointUtils.min and PointUtils.max together with
 * the stored corners. getMin and getMax return the live corner objects, so a caller that modifies
 * them changes the box.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.reader.FloatAccessorReader;
import com.bralevo.ngm.uicore.utils.PointUtils;

import java.util.Iterator;
import java.util.List;

public class Box {

    private IPoint3D min;
    private IPoint3D max;

    /**
     * With inverted infinite corners, isEmpty reports true until a point is added.
     */
    public Box() {
        min = new Point3D(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY);
        max = new Point3D(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
    }

    /**
     * A null argument leaves that corner at its infinite start, so Box(null, null) behaves like an
     * empty box.
     */
    public Box(IPoint3D min, IPoint3D max) {
        this();
        if (min != null) {
            this.min.set(min);
        }
        if (max != null) {
            this.max.set(max);
        }
    }

    public IPoint3D getMin() {
        return min;
    }

    public IPoint3D getMax() {
        return max;
    }

    /**
     * The bounds are not reset first, so these points merge with what the box already holds; call
     * reset before reusing a box.
     */
    public void setFromPoints(List<IPoint3D> points) {
        for (IPoint3D point : points) {
            PointUtils.min(point, min);
            PointUtils.max(point, max);
        }
    }

    public void setFromPoints(BufferAttribute points) {
        FloatAccessorReader reader = new FloatAccessorReader(points);
        Iterator<IPoint3D> iterator = reader.point3DIterator();
        while (iterator.hasNext()) {
            IPoint3D point = iterator.next();
            PointUtils.min(point, min);
            PointUtils.max(point, max);
        }
    }

    public void expandByPoint(IPoint3D point) {
        PointUtils.min(point, min);
        PointUtils.max(point, max);
    }
    
    public void reset() {
        min.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY);
        max.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
    }

    public IPoint3D getSize() {
        return getSize(null);
    }

    public IPoint3D getSize(IPoint3D target) {
        if (target == null) {
            target = new Point3D();
        }
        PointUtils.sub(max, min, target);
        return target;
    }

    /**
     * Empty when any axis has max below min, as after construction or reset; a box around one
     * point, with min equal to max, is not empty.
     */
    public boolean isEmpty() {
        return max.x() < min.x() || max.y() < min.y() || max.z() < min.z();
    }

    /**
     * Halves the sum of the corners into a new point, e.g. min (0,0,0) and max (2,4,6) give
     * (1,2,3).
     */
    public IPoint3D getCenter() {
        return PointUtils.mul(0.5f, PointUtils.add(min, max, new Point3D()));
    }

    /**
     * For each axis, picks the corner that makes the normal-weighted coordinate smallest and the
     * one that makes it largest, which gives the range of dot(normal, p) over the box. The locals
     * shadow the fields, so the corners are read through this.
     */
    public boolean isIntersectsPlane(Plane plane) {
        float min;
        float max;
        float nx = plane.getNormal().x();
        float ny = plane.getNormal().y();
        float nz = plane.getNormal().z();
        if (nx > 0) {
            min = nx * this.min.x();
            max = nx * this.max.x();
        } else {
            min = nx * this.max.x();
            max = nx * this.min.x();
        }
        if (ny > 0) {
            min += this.min.y() * ny;
            max += this.max.y() * ny;
        } else {
            min += this.max.y() * ny;
            max += this.min.y() * ny;
        }
        if (nz > 0) {
            min += this.min.z() * nz;
            max += this.max.z() * nz;
        } else {
            min += this.max.z() * nz;
            max += this.min.z() * nz;
        }
        // The plane meets the box when -constant falls in that range. For example, normal (1,0,0)
        // with constant -2 and x from 0 to 3 gives the range [0,3], which contains 2.
        return min <= -plane.getConstant() && max >= -plane.getConstant();
    }

}
