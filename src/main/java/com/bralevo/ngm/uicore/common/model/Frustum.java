package com.bralevo.ngm.uicore.common.model;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;

/**
 * Six planes whose normals point inward, so a point is inside when its distance to every plane is
 * zero or more. temp1 and temp2 are scratch points reused by isInsideOfPlane, so one instance must
 * not serve concurrent calls.
 */
public class Frustum {
    private IPoint3D temp1;
    private IPoint3D temp2;

    private Plane left;
    private Plane right;

    private Plane bottom;
    private Plane top;

    private Plane near;
    private Plane far;


    public Frustum() {
        temp1 = new Point3D();
        temp2 = new Point3D();
        left = new Plane();
        right = new Plane();
        bottom = new Plane();
        top = new Plane();

        near = new Plane();
        far = new Plane();
    }

    /**
     * A null plane keeps the default Plane, with normal (1,0,0) and constant 0.
     */
    public Frustum(Plane left, Plane right, Plane bottom, Plane top, Plane near, Plane far) {
        this();
        if (left != null) {
            this.left.set(left);
        }
        if (right != null) {
            this.right.set(right);
        }
        if (bottom != null) {
            this.bottom.set(bottom);
        }
        if (top != null) {
            this.top.set(top);
        }
        if (near != null) {
            this.near.set(near);
        }
        if (far != null) {
            this.far.set(far);
        }
    }

    public Frustum set(Frustum other) {
        left.set(other.left);
        right.set(other.right);
        bottom.set(other.bottom);
        top.set(other.top);
        near.set(other.near);
        far.set(other.far);

        return this;
    }


    public Frustum set(Plane left, Plane right, Plane bottom, Plane top, Plane near, Plane far){
        this.left.set(left);
        this.right.set(right);
        this.bottom.set(bottom);
        this.top.set(top);
        this.near.set(near);
        this.far.set(far);

        return this;
    }

    /**
     * getP0 to getP5 return the live planes in the order left, right, bottom, top, near, far.
     * Changing a returned plane changes this frustum.
     */
    public Plane getP0() {
        return left;
    }

    public Plane getP1() {
        return right;
    }

    public Plane getP2() {
        return bottom;
    }

    public Plane getP3() {
        return top;
    }

    public Plane getP4() {
        return near;
    }

    public Plane getP5() {
        return far;
    }

    /**
     * Updates the six planes of this Frustum from the supplied matrix. Each plane is built from the fourth
     * matrix row combined with one of the first three rows, then normalized.
     *
     * Bounding volumes tested against this Frustum need to be in the same space as the supplied matrix.
     *
     * @param inputProjectionView Composed projection and view matrix for the Frustum.
     */
    public Frustum set(Matrix4f inputProjectionView) {
        float[] inputArray = inputProjectionView.floats();

        // Mij is inputArray[4*(i-1)+(j-1)], so M14 is index 3 and M41 is index 12.
        float M11 = inputArray[0], M12 = inputArray[1],
                M13 = inputArray[2], M14 = inputArray[3];
        float M21 = inputArray[4], M22 = inputArray[5],
                M23 = inputArray[6], M24 = inputArray[7];
        float M31 = inputArray[8], M32 = inputArray[9],
                M33 = inputArray[10], M34 = inputArray[11];
        float M41 = inputArray[12], M42 = inputArray[13],
                M43 = inputArray[14], M44 = inputArray[15];

        // normalize rescales normal and constant together, so distanceToPoint gives real distances
        // that isIntersectsSphere can compare with a radius. A zero-length normal would give
        // infinite or NaN values.
        left.set(M14 - M11, M24 - M21, M34 - M31, M44 - M41).normalize();
        right.set(M14 + M11, M24 + M21, M34 + M31, M44 + M41).normalize();
        bottom.set(M14 + M12, M24 + M22, M34 + M32, M44 + M42).normalize();
        top.set(M14 - M12, M24 - M22, M34 - M32, M44 - M42).normalize();
        near.set(M14 - M13, M24 - M23, M34 - M33, M44 - M43).normalize();
        far.set(M14 + M13, M24 + M23, M34 + M33, M44 + M43).normalize();
        return this;
    }

    /**
     * Rejects the sphere only when its center lies more than one radius outside some plane. A
     * sphere that just touches a plane counts as intersecting.
     */
    public boolean isIntersectsSphere(Sphere sphere) {
        IPoint3D center = sphere.getCenter();
        float negRadius = -sphere.getRadius();

        return !(left.distanceToPoint(center) < negRadius || //
                right.distanceToPoint(center) < negRadius || //
                bottom.distanceToPoint(center) < negRadius || //
                top.distanceToPoint(center) < negRadius || //
                near.distanceToPoint(center) < negRadius || //
                far.distanceToPoint(center) < negRadius);
    }

    /**
     * Each plane is tested on its own. A box beyond the corner where two planes meet can pass
     * every test and still be reported as intersecting.
     */
    public boolean isIntersectsBox(Box box) {
        return isInsideOfPlane(left, box) && //
                isInsideOfPlane(right, box) && //
                isInsideOfPlane(bottom, box) && //
                isInsideOfPlane(top, box) && //
                isInsideOfPlane(near, box) && //
                isInsideOfPlane(far, box);
    }

    /**
     * temp2 is the box corner farthest along the normal and temp1 the nearest. The box is outside
     * this plane only when both distances are negative.
     */
    private boolean isInsideOfPlane(Plane plane, Box box) {
        temp1.setX(plane.getNormal().x() > 0 ? box.getMin().x() : box.getMax().x());
        temp2.setX(plane.getNormal().x() > 0 ? box.getMax().x() : box.getMin().x());
        temp1.setY(plane.getNormal().y() > 0 ? box.getMin().y() : box.getMax().y());
        temp2.setY(plane.getNormal().y() > 0 ? box.getMax().y() : box.getMin().y());
        temp1.setZ(plane.getNormal().z() > 0 ? box.getMin().z() : box.getMax().z());
        temp2.setZ(plane.getNormal().z() > 0 ? box.getMax().z() : box.getMin().z());
        float d1 = plane.distanceToPoint(temp1);
        float d2 = plane.distanceToPoint(temp2);
        return d1 >= 0 || d2 >= 0;
    }

    /**
     *
     * @param point Point to test. This should be in the same coordinate-system as this Frustum.
     * @return True if the point is inside (or on the border).
     */
    public boolean containsPoint(IPoint3D point) {
        // note the inside-direction of the normals are assumed to point inside (towards the cross of all planes)
        // meaning that this method can depend on Plane.distanceToPoint(p) where p is outside the frustum(the cross of all planes)
        // to return a value below zero, if it is below the 0-level of any plane normal, then this point is clearly outside.
        return !(this.left.distanceToPoint(point) < 0 || //
                this.right.distanceToPoint(point) < 0 || //
                this.bottom.distanceToPoint(point) < 0 || //
                this.top.distanceToPoint(point) < 0 || //
                this.near.distanceToPoint(point) < 0 || //
                this.far.distanceToPoint(point) < 0);
    }

}
