/*
 * Describes a bounding sphere by a center, held in its own point, and a radius. setFromPoints
 * without a center takes the center of a Box fitted around the points and then uses the largest
 * distance from that center as the radius. The result encloses every point but is not necessarily
 * the smallest such sphere.
 */
package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.reader.FloatAccessorReader;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.MathUtils;

import java.util.Iterator;
import java.util.List;

public class Sphere {

    private IPoint3D center;
    private float radius;

    public Sphere() {
        center = new Point3D();
        radius = 0;
    }

    public Sphere(IPoint3D center, float radius) {
        this.center = new Point3D();
        this.center.set(center);
        this.radius = radius;
    }

    public Sphere(Sphere sphere) {
        this.center = new Point3D();
        this.center.set(sphere.getCenter());
        this.radius = sphere.getRadius();
    }


    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public IPoint3D getCenter() {
        return center;
    }

    public Sphere set(Sphere sphere) {
        radius = sphere.getRadius();
        center.set(sphere.getCenter());
        return this;
    }

    public void setFromPoints(List<IPoint3D> points) {
        Box box = new Box();
        box.setFromPoints(points);
        IPoint3D center = box.getCenter();
        setFromPoints(center, points);
    }

    public void setFromPoints(BufferAttribute points) {
        Box box = new Box();
        box.setFromPoints(points);
        IPoint3D center = box.getCenter();
        setFromPoints(center, points);
    }

    /**
     * The radius is the square root of the largest squared distance, so only one square root is
     * taken, and an empty list gives radius 0. Points (0,0,0), (2,0,0) and (0,2,0) around (1,1,0)
     * each give 2, so the radius is about 1.414.
     */
    public void setFromPoints(IPoint3D center, List<IPoint3D> points) {
        float maxRadiusSq = 0;
        for (int i = 0; i < points.size(); i++) {
            maxRadiusSq = Math.max(maxRadiusSq, PointUtils.distanceSquared(center, points.get(i)));
        }
        radius = MathUtils.sqrt(maxRadiusSq);
        this.center.set(center);
    }

    public void setFromPoints(IPoint3D center, BufferAttribute points) {
        FloatAccessorReader reader = new FloatAccessorReader(points);
        float maxRadiusSq = 0;
        Iterator<IPoint3D> iterator = reader.point3DIterator();
        while (iterator.hasNext()) {
            IPoint3D point = iterator.next();
            maxRadiusSq = Math.max(maxRadiusSq, PointUtils.distanceSquared(center, point));
        }
        radius = MathUtils.sqrt(maxRadiusSq);
        this.center.set(center);
    }

    /**
     * The center is transformed in place, and the radius is scaled by the single factor
     * getMaxScaleOnAxis returns, so the result stays a sphere.
     */
    public void applyMatrix4(Matrix4f matrix) {
        matrix.mult(center);
        radius = (float) (radius * matrix.getMaxScaleOnAxis());
    }

    /**
     * Touching counts as intersecting because of <=, and the distance is Euclidean only for a unit
     * normal. For example, center (0,2,0) with radius 2 against y = 0 gives |2| <= 2, which is
     * true.
     */
    public boolean isIntersectsPlane(Plane plane) {
        // We use the following equation to compute the signed distance from the center of the sphere to the plane.
        // distance = sphere.center.dot(plane.normal) + plane.constant
        // If sphere is intersecting, the absolute value of the signed distance will be less than or equal to the radius.

        return MathUtils.abs(PointUtils.dot(center, plane.getNormal()) + plane.getConstant()) <= radius;
    }


}
