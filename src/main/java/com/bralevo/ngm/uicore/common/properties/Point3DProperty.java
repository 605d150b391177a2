/*
 * Holds a mutable 3D point as an observable property whose x, y and z can each be exposed as a
 * lazily created FloatProperty. Coordinates stay in the _x/_y/_z fields until a component property
 * is requested; that property then becomes the store, and its invalidations return through
 * track(). Multi-coordinate writes are wrapped in trackStop/trackStart, so one change to several
 * coordinates gives a single invalidation. Change listeners are refused, floats() refills one
 * shared array, and offset() returns a P3Converted view shifted by an offset point.
 */
package com.bralevo.ngm.uicore.common.properties;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

public class Point3DProperty extends ObjectProperty<IPoint3D> implements IPoint3D {

    /**
     * Each component property stays null until its accessor is first called; while null, the
     * matching float field holds the coordinate.
     */
    private FloatProperty xProperty;
    private FloatProperty yProperty;
    private FloatProperty zProperty;
    /**
     * Scratch array for floats(): the same instance is refilled and returned on every call, so a
     * caller must copy it to keep a value.
     */
    private float[] floats = new float[3];
    private float _x = 0;
    private float _y = 0;
    private float _z = 0;

    /**
     * All three coordinates start at 0.
     */
    public Point3DProperty() {
    }

    public Point3DProperty(float x, float y, float z) {
        super();
        init(x, y, z);
    }

    public Point3DProperty(IPoint3D proto) {
        super();
        init(proto.x(), proto.y(), proto.z());
    }

    public Point3DProperty(Object o, String s) {
        super(o, s);
    }

    public Point3DProperty(Object bean, String name, float x, float y, float z) {
        super(bean, name);
        init(x, y, z);
    }

    public Point3DProperty(Object o, String s, IPoint3D val) {
        this(o, s);
        init(val.x(), val.y(), val.z());
    }

    @Override
    public void addListener(ChangeListener<? super IPoint3D> listener) {
        // Only invalidation listeners can observe this property, as P3Converted does with its
        // parent.
        throw new UnsupportedOperationException("Point3DProperty is composite and can't support change listeners.");
    }

    /**
     * Writes the fields directly without invalidating; here it is called only from constructors,
     * before any component property exists.
     */
    protected void init(float x, float y, float z) {
        _x = x;
        _y = y;
        _z = z;
    }

    @Override
    public Point3D getValue() {
        // Builds a new Point3D from this property on every call.
        return new Point3D(this);
    }

    @Override
    public void setValue(IPoint3D point3D) {
        set(point3D);
    }

    public void setValue(float x, float y, float z) {
        set(x, y, z);
    }

    public FloatProperty xProperty() {
        if (xProperty == null) {
            // Seeded with the current _x; x() then reads only this property, and its invalidate
            // override calls track(), so the composite is invalidated or, during a batch, marked
            // as needing a change.
            xProperty = new FloatProperty(_x) {
                @Override
                protected void invalidate() {
                    super.invalidate();
                    track();
                }
            };
        }
        return xProperty;
    }

    public FloatProperty yProperty() {
        if (yProperty == null) {
            yProperty = new FloatProperty(_y) {
                @Override
                protected void invalidate() {
                    super.invalidate();
                    track();
                }
            };
        }
        return yProperty;
    }

    public FloatProperty zProperty() {
        if (zProperty == null) {
            // Same scheme for z, seeded from _z.
            zProperty = new FloatProperty(_z) {
                @Override
                protected void invalidate() {
                    super.invalidate();
                    track();
                }
            };
        }
        return zProperty;
    }

    @Override
    public float x() {
        return xProperty == null ? _x : xProperty.getValue();
    }

    @Override
    public float y() {
        return yProperty == null ? _y : yProperty.getValue();
    }

    @Override
    public float z() {
        return zProperty == null ? _z : zProperty.getValue();
    }

    @Override
    public float[] get() {
        return get(new float[3]);
    }

    @Override
    public float[] get(float[] target) {
        if (target == null || target.length < 3) {
            // A null or short array is replaced rather than rejected; the returned array must be
            // used.
            target = new float[3];
        }
        target[0] = x();
        target[1] = y();
        target[2] = z();
        return target;
    }

    @Override
    public float[] get(float[] target, int offset) {
        // A short array throws here: a length of 4 with offset 2 needs index 4 and fails.
        if (target == null || target.length < (offset + 3)) {
            throw new IllegalArgumentException("Incorrect target array");
        }
        target[offset] = x();
        target[offset + 1] = y();
        target[offset + 2] = z();
        return target;
    }

    @Override
    public IPoint3D set(IPoint3D proto) {
        return set(proto.x(), proto.y(), proto.z());
    }

    @Override
    public IPoint3D set(float x, float y, float z) {
        // Direct writes are refused while bound; only setValue(v, caller) from the bound
        // observable is allowed.
        if (isBound()) {
            throw new IllegalStateException("Can't set value " + x + "," + y + "," + z + " to bounded property " + this);
        }
        // Unchanged values return without invalidating; otherwise up to three component writes are
        // collected into one invalidation by trackStart.
        if (x() != x || y() != y || z() != z) {
            trackStop();
            setX(x).setY(y).setZ(z);
            trackStart();
        }
        return this;
    }

    @Override
    public IPoint3D set(float[] values) {
        return set(values, 0);
    }

    @Override
    public IPoint3D set(float[] values, int offset) {
        if (values == null || values.length < (offset + 3)) {
            throw new IllegalArgumentException("Incorrect values array");
        }
        return set(values[offset], values[offset + 1], values[offset + 2]);
    }

    @Override
    public IPoint3D setX(float x) {
        if (isBound()) {
            throw new IllegalStateException("Can't set x-value " + x + " to bounded property " + this);
        }
        return updateX(x);
    }

    protected Point3DProperty updateX(float x) {
        // Skips the bound check so setValue(v, caller) can use it while bound; an existing
        // component property takes the write and invalidates itself, otherwise only a changed
        // value is stored and tracked.
        if (xProperty != null) {
            xProperty.setValue(x);
        } else if (this._x != x) {
            this._x = x;
            track();
        }
        return this;
    }

    @Override
    public IPoint3D setY(float y) {
        if (isBound()) {
            throw new IllegalStateException("Can't set y-value " + y + " to bounded property " + this);
        }
        return updateY(y);
    }

    protected Point3DProperty updateY(float y) {
        if (yProperty != null) {
            yProperty.setValue(y);
        } else if (this._y != y) {
            this._y = y;
            track();
        }
        return this;
    }

    @Override
    public IPoint3D setZ(float z) {
        if (isBound()) {
            throw new IllegalStateException("Can't set z-value " + z + " to bounded property " + this);
        }
        return updateZ(z);
    }

    /**
     * Same pattern as updateX and updateY, for z.
     */
    protected Point3DProperty updateZ(float z) {
        if (zProperty != null) {
            zProperty.setValue(z);
        } else if (this._z != z) {
            this._z = z;
            track();
        }
        return this;
    }

    // While tracking is stopped, component changes are collected into a single invalidation.
    boolean needChange = false;
    boolean track = true;

    protected void trackStop() {
        track = false;
    }

    protected void trackStart() {
        track = true;
        if (needChange) {
            // Fires the one deferred invalidation, if any, and clears the flag.
            invalidate();
            needChange = false;
        }
    }

    protected void track() {
        // Invalidates immediately, or only records needChange while tracking is stopped.
        if (track) {
            invalidate();
        } else {
            needChange = true;
        }
    }

    @Override
    protected void setValue(IPoint3D v, ObservableValue<? extends IPoint3D> caller) {
        // The bound observable may push values; any other caller is refused while bound.
        if (isBound() && caller != this.observable) {
            throw new IllegalStateException("Can't set value " + v + " to bounded property " + this);
        }
        if (x() != v.x() || y() != v.y() || z() != v.z()) {
            trackStop();
            // Uses the update methods, because setX/setY/setZ would throw while bound.
            updateX(v.x()).updateY(v.y()).updateZ(v.z());
            trackStart();
        }
    }

    public Property<IPoint3D> offset(float ox, float oy, float oz) {
        return offset(new Point3D(ox, oy, oz));
    }

    public Property<IPoint3D> offset(IPoint3D offset) {
        // The view reads this property and the offset point on every call.
        return new P3Converted(this, offset);
    }

    @Override
    public float[] floats() {
        // Refills the shared scratch array from the current coordinates rather than allocating a
        // new one.
        floats[0] = x();
        floats[1] = y();
        floats[2] = z();
        return floats;
    }

    @Override
    public boolean equals(float x, float y, float z) {
        // Float.compare treats NaN as equal to NaN, and 0.0f as different from -0.0f.
        return Float.compare(x(), x) == 0
                && Float.compare(y(), y) == 0
                && Float.compare(z(), z) == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && o instanceof IPoint3D) {
            IPoint3D other = (IPoint3D) o;
            return equals(other.x(), other.y(), other.z());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both signs of zero hash to 0, because != compares them as equal.
        int result = x() != +0.0f ? Float.floatToIntBits(x()) : 0;
        result = 31 * result + (y() != +0.0f ? Float.floatToIntBits(y()) : 0);
        result = 31 * result + (z() != +0.0f ? Float.floatToIntBits(z()) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Point3DProperty {"
                + getName() + ", "
                + x() + ", "
                + y() + ", "
                + z()
                + "}";
    }

    /**
     * Derived point equal to the parent plus the offset: parent (1,2,3) with offset (1,1,1) reads
     * (2,3,4), and set(2,3,4) stores (1,2,3) in the parent. The parent listener invalidates this
     * view whenever the parent is invalidated.
     */
    public static class P3Converted extends Point3DProperty {

        Point3DProperty parent;
        IPoint3D offset;

        public P3Converted(Point3DProperty parent, IPoint3D offset) {
            this.parent = parent;
            this.offset = offset;
            parent.addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable observable) {
                    invalidate();
                }
            });
        }

        @Override
        public float x() {
            return parent.x()+ offset.x();
        }

        @Override
        public float y() {
            return parent.y() + offset.y();
        }

        @Override
        public float z() {
            return parent.z() + offset.z();
        }

        @Override
        public IPoint3D set(float x, float y, float z) {
            // The parent's set applies the parent's bound check and batching.
            parent.set(x - offset.x(), y - offset.y(), z - offset.z());
            return this;
        }

        @Override
        protected void setValue(IPoint3D v, ObservableValue<? extends IPoint3D> caller) {
            // While bound, only the bound observable may push values; they are stored in the parent.
            if (isBound() && caller != this.observable) {
                throw new IllegalStateException("Can't set value " + v + " to bounded property " + this);
            }
            // Pauses the parent's tracking, not this view's, so the three parent writes give one
            // parent invalidation, which reaches this view through the listener; the update
            // methods skip unchanged values only while no component property exists.
            parent.trackStop();
            parent.updateX(v.x() - offset.x()).updateY(v.y() - offset.y()).updateZ(v.z() - offset.z());
            parent.trackStart();
        }

    }
}
