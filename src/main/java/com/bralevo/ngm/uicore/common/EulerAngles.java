/*
 * Three rotation angles plus the Order in which they are applied, observable through invalidation
 * listeners. Every public setter stores its values and then calls invalidate, which notifies the
 * listeners held in bindHelper. The angles can also be derived from a rotation matrix, or from a
 * quaternion that is first converted into a pooled temporary matrix. The package-private overloads
 * take an update flag so a caller can skip the notification.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.PropertyHelper;

/**
 * Represents rotation in {@link Order angles order}.
 * By default is {@link EulerAngles#DEFAULT_ORDER}
 * Bindable angles that can be updated from {@link Quaternion} or {@link Matrix4f}
 *
 */
public class EulerAngles implements Observable {
    public static final Order DEFAULT_ORDER = Order.XYZ;

    private PropertyHelper bindHelper;

    {
    	// Runs before any constructor body, so every instance starts at zero angles with
    	// DEFAULT_ORDER, and only the constructors taking an Order replace it.
    	this.x = 0;
    	this.y = 0;
    	this.z = 0;
    	this.order = DEFAULT_ORDER;
    }


    /**
     * bindHelper may still be null if no listener was ever added; the static helper receives it as
     * is.
     */
    private void invalidate() {
        PropertyHelper.invalidate(bindHelper, this);
    }

    @Override
    public void addListener(InvalidationListener listener) {
        // PropertyHelper returns the helper to keep, which may be a new object, so the field must
        // be reassigned on every add and remove.
        bindHelper = PropertyHelper.addListener(bindHelper, listener);
    }

    @Override
    public void removeListener(InvalidationListener listener) {
        bindHelper = PropertyHelper.removeListener(bindHelper, listener);
    }


    private float x;
    private float y;
    private float z;

    private Order order;

    /**
     * Order of rotation
     */
    public enum Order {
        XYZ, YZX, ZXY, XZY, YXZ, ZYX,
    }


    public EulerAngles() {
    }

    public EulerAngles(Order order) {
        this.order = order;
    }

    public EulerAngles(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public EulerAngles(float x, float y, float z, Order order) {
        this(x, y, z);
        this.order = order;
    }


    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }


    public Order getOrder() {
        return order;
    }


    public EulerAngles setX(float x) {
        this.x = x;
        invalidate();
        return this;
    }

    public EulerAngles setY(float y) {
        this.y = y;
        invalidate();
        return this;
    }

    public EulerAngles setZ(float z) {
        this.z = z;
        invalidate();
        return this;
    }


    public EulerAngles setOrder(Order order) {
        if (order == null) throw new NullPointerException("Order of angles can't be null");
        this.order = order;
        invalidate();
        return this;
    }


    public EulerAngles set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        invalidate();
        return this;
    }

    public EulerAngles set(float x, float y, float z, Order order) {
        if (order == null) throw new NullPointerException("Order of angles can't be null");
        this.x = x;
        this.y = y;
        this.z = z;
        this.order = order;
        invalidate();
        return this;
    }

    /**
     * Uses only the first three elements, and the order is kept; an array shorter than three
     * throws.
     */
    public EulerAngles set(float[] array) {
        return set(array[0], array[1], array[2]);
    }

    /**
     * Copies the order as well as the angles, with a single notification.
     */
    public EulerAngles set(EulerAngles other) {
        return set(other.getX(), other.getY(), other.getZ(), other.getOrder());
    }


    public EulerAngles setFromRotationMatrix(Matrix4f m) {
        return setFromRotationMatrix(m,true);
    }

    // Assumes that first 3 columns the matrix is a rotation matrix (ie. no scaling)
    EulerAngles setFromRotationMatrix(Matrix4f matrix, boolean update) {
        // The switch reads elements of the flat array from floats() at fixed indices for each
        // order, and writes the fields directly so listeners are notified at most once, at the
        // end.
        float[] m = matrix.floats();
        switch (getOrder()) {
            case XYZ:
                // The clamp keeps the argument inside the domain of asin. For an identity matrix
                // m[8]=0, so y=0, and the branch below gives x=atan2(-0,1)=0 and z=0.
                y = MathUtils.asin(MathUtils.clamp(m[8], -1, 1));
                // The other two angles are separated only while the middle angle's cosine is not
                // near zero. Near ±90 degrees they cannot be told apart, so the else branch sets
                // one of them to 0 and derives the other from different elements.
                if (MathUtils.abs(m[8]) < 0.99999f) {
                    x = MathUtils.atan2(-m[9], m[10]);
                    z = MathUtils.atan2(-m[4], m[0]);
                } else {
                    x = MathUtils.atan2(m[6], m[5]);
                    z = 0;
                }
                break;

            case YXZ:
                x = MathUtils.asin(-MathUtils.clamp(m[9], -1, 1));
                if (MathUtils.abs(m[9]) < 0.99999f) {
                    y = MathUtils.atan2(m[8], m[10]);
                    z = MathUtils.atan2(m[1], m[5]);
                } else {
                    y = MathUtils.atan2(-m[2], m[0]);
                    z = 0;
                }
                break;

            case ZXY:
                x = MathUtils.asin(MathUtils.clamp(m[6], -1, 1));
                if (MathUtils.abs(m[6]) < 0.99999f) {
                    y = MathUtils.atan2(-m[2], m[10]);
                    z = MathUtils.atan2(-m[4], m[5]);
                } else {
                    y = 0;
                    z = MathUtils.atan2(m[1], m[0]);
                }
                break;

            case ZYX:
                y = MathUtils.asin(-MathUtils.clamp(m[2], -1, 1));
                if (MathUtils.abs(m[2]) < 0.99999f) {
                    x = MathUtils.atan2(m[6], m[10]);
                    z = MathUtils.atan2(m[1], m[0]);
                } else {
                    x = 0;
                    z = MathUtils.atan2(-m[4], m[5]);
                }
                break;

            case YZX:
                z = MathUtils.asin(MathUtils.clamp(m[1], -1, 1));
                if (MathUtils.abs(m[1]) < 0.99999f) {
                    x = MathUtils.atan2(-m[9], m[5]);
                    y = MathUtils.atan2(-m[2], m[0]);
                } else {
                    x = 0;
                    y = MathUtils.atan2(m[8], m[10]);
                }
                break;

            case XZY:
                z = MathUtils.asin(-MathUtils.clamp(m[4], -1, 1));
                if (MathUtils.abs(m[4]) < 0.99999f) {
                    x = MathUtils.atan2(m[6], m[5]);
                    y = MathUtils.atan2(m[8], m[0]);
                } else {
                    x = MathUtils.atan2(-m[9], m[10]);
                    y = 0;
                }
                break;
        }
        // Only the public overloads pass true; package callers may pass false to update silently.
        if(update) invalidate();
        return this;
    }

    public EulerAngles setFromQuaternion(Quaternion q) {
        return setFromQuaternion(q,true);
    }

    EulerAngles setFromQuaternion(Quaternion q, boolean update) {
        // The pooled temporaries are released in finally, so the shared mat4 is returned to the
        // pool even if the conversion throws.
        TempVars tempv = TempVars.get();
        try {
            q.toRotationMatrix(tempv.mat4);
            return setFromRotationMatrix(tempv.mat4,update);
        }finally {
            tempv.release();
        }
    }
}
