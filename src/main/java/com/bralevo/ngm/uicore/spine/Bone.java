package com.bralevo.ngm.uicore.spine;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;

/**
 * A bone of a skeleton: its local pose, and its world transform (a, b, c, d and worldX, worldY:
 * world = (a * x + b * y + worldX, c * x + d * y + worldY) for a point in the bone's space).
 */
public class Bone {

    final BoneData data;
    final Skeleton skeleton;
    final Bone parent;
    float x, y, rotation, scaleX, scaleY;
    float a, b, c, d, worldX, worldY;

    public Bone(BoneData data, Skeleton skeleton, Bone parent) {
        this.data = data;
        this.skeleton = skeleton;
        this.parent = parent;
        setToSetupPose();
    }

    public void setToSetupPose() {
        x = data.x;
        y = data.y;
        rotation = data.rotation;
        scaleX = data.scaleX;
        scaleY = data.scaleY;
    }

    /** Computes the world transform from the parent's (which must be up to date) and the local pose. */
    public void updateWorldTransform() {
        float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
        float la = cos * scaleX, lb = -sin * scaleY, lc = sin * scaleX, ld = cos * scaleY;
        if (parent == null) {
            float lx = x, ly = y;
            if (skeleton.flipX) {
                la = -la;
                lb = -lb;
                lx = -lx;
            }
            if (skeleton.flipY) {
                lc = -lc;
                ld = -ld;
                ly = -ly;
            }
            a = la;
            b = lb;
            c = lc;
            d = ld;
            worldX = lx + skeleton.x;
            worldY = ly + skeleton.y;
            return;
        }
        Bone p = parent;
        worldX = p.a * x + p.b * y + p.worldX;
        worldY = p.c * x + p.d * y + p.worldY;
        a = p.a * la + p.b * lc;
        b = p.a * lb + p.b * ld;
        c = p.c * la + p.d * lc;
        d = p.c * lb + p.d * ld;
    }

    /** Moves the world point into this bone's space (in place). */
    public IPoint2D worldToLocal(IPoint2D world) {
        float x = world.x() - worldX, y = world.y() - worldY;
        float det = a * d - b * c;
        return world.set((x * d - y * b) / det, (y * a - x * c) / det);
    }

    /** Moves the point of this bone's space to the world (in place). */
    public IPoint2D localToWorld(IPoint2D local) {
        float x = local.x(), y = local.y();
        return local.set(a * x + b * y + worldX, c * x + d * y + worldY);
    }

    /** Rotation of the bone's x axis in the world, in degrees. */
    public float getWorldRotation() {
        return MathUtils.toDegrees(MathUtils.atan2(c, a));
    }

    public BoneData getData() {
        return data;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public Bone getParent() {
        return parent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getA() {
        return a;
    }

    public float getB() {
        return b;
    }

    public float getC() {
        return c;
    }

    public float getD() {
        return d;
    }

    public float getWorldX() {
        return worldX;
    }

    public float getWorldY() {
        return worldY;
    }

    @Override
    public String toString() {
        return data.name;
    }
}
