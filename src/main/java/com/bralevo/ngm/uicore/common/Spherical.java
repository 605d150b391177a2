/*
 * Stores a point as a radius and two angles, where phi is measured from the +Y axis and theta
 * turns around it from +Z toward +X. set converts a 3D vector into these values, and toVector
 * converts them back. makeSafe keeps phi away from both poles.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.MathUtils;

/**
 * Spherical coordinates: radius, polar angle (phi) and azimuthal angle (theta).
 */
@SuppressWarnings("unused")
public class Spherical {

    /**
     * The margin that makeSafe keeps phi away from each pole.
     */
    private static final float EPS = 0.0002f;

    private float radius;
    private float phi;
    private float theta;

    public Spherical() {
        this.radius = 1;
        this.phi = 0;
        this.theta = 0;
    }

    public Spherical(float radius) {
        this.radius = radius;
        this.phi = 0;
        this.theta = 0;
    }

    public Spherical(float radius, float phi, float theta) {
        this.radius = radius;
        this.phi = phi;
        this.theta = theta;
    }

    public Spherical(IPoint3D data) {
        set(data);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getPhi() {
        return phi;
    }

    public void setPhi(float phi) {
        this.phi = phi;
    }

    public float getTheta() {
        return theta;
    }

    public void setTheta(float theta) {
        this.theta = theta;
    }

    public Spherical set(float radius, float phi, float theta) {
        this.radius = radius;
        this.phi = phi;
        this.theta = theta;
        return this;
    }

    /**
     * A zero-length vector gets both angles set to zero, which avoids dividing by the radius. The
     * ratio is clamped because rounding can push y/radius just past ±1, outside the domain of
     * acos. For example, (0,0,1) gives radius 1, theta 0 and phi π/2.
     */
    public Spherical set(IPoint3D data) {
        radius = PointUtils.length(data);
        if (radius == 0) {
            phi = 0;
            theta = 0;
        } else {
            theta = (float) Math.atan2(data.x(), data.z());
            phi = MathUtils.acos(MathUtils.clamp(data.y() / radius, -1, +1));
        }
        return this;
    }

    public Spherical makeSafe() {
        // upper bound is PI - EPS
        phi = Math.max(EPS, Math.min(3.1413927f, phi));
        return this;
    }

    /**
     * A null target gets a new Point3D; otherwise the target is overwritten and returned. For
     * example, radius 1, phi π/2 and theta 0 map back to (0,0,1).
     */
    public IPoint3D toVector(IPoint3D target) {
        if (target == null) target = new Point3D();
        float sinPhiRadius = MathUtils.sin(phi) * radius;
        target.setX(sinPhiRadius * MathUtils.sin(theta));
        target.setY(MathUtils.cos(phi) * radius);
        target.setZ(sinPhiRadius * MathUtils.cos(theta));
        return target;
    }
}
