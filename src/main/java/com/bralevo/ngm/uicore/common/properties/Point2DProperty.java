/*
 * Holds a mutable 2D point as an observable property whose x and y can each be exposed as a lazily
 * created FloatProperty. Coordinates live in the _x/_y fields until a component property is
 * requested; from then on that property is the store, and its invalidations feed back through
 * track(). Writes to both coordinates go through trackStop, the update methods and trackStart, so
 * a two-coordinate change produces one invalidation of the composite. Only invalidation listeners
 * are accepted, and offset() builds a P2Converted view that reads and writes this point shifted by
 * an offset point.
 */
package com.bralevo.ngm.uicore.common.properties;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

public class Point2DProperty extends ObjectProperty<IPoint2D> implements IPoint2D {

    /**
     * Created on the first call to xProperty()/yProperty(); while null, the matching plain float
     * field holds the coordinate.
     */
    private FloatProperty xProperty;
    private FloatProperty yProperty;
    private float _x = 0;
    private float _y = 0;

    /**
     * Both coordinates start at 0.
     */
    public Point2DProperty() {
    }

    public Point2DProperty(float x, float y) {
        super();
        init(x, y);
    }

    public Point2DProperty(IPoint2D proto) {
        super();
        init(proto.x(), proto.y());
    }

    public Point2DProperty(Object o, String s) {
        super(o, s);
    }

    public Point2DProperty(Object bean, String name, float x, float y) {
        super(bean, name);
        init(x, y);
    }

    public Point2DProperty(Object o, String s, IPoint2D val) {
        this(o, s);
        init(val.x(), val.y());
    }

    @Override
    public void addListener(ChangeListener<? super IPoint2D> listener) {
        // Change listeners are refused, so this property can only be observed through invalidation
        // listeners, as P2Converted does.
        throw new UnsupportedOperationException("Point2DProperty is composite and can't support change listeners.");
    }


    /**
     * Writes the fields directly without any invalidation; here it is called only from
     * constructors, before a component property can exist.
     */
    protected void init(float x, float y) {
        _x = x;
        _y = y;
    }

    @Override
    public Point2D getValue() {
        // Builds a new Point2D from this property on every call.
        return new Point2D(this);
    }

    @Override
    public void setValue(IPoint2D point2D) {
        set(point2D);
    }

    public void setValue(float x, float y) {
        set(x, y);
    }

    public FloatProperty xProperty() {
        if (xProperty == null) {
            // Seeded with the current _x; afterwards x() reads only this property, and the
            // invalidate override routes its changes through track(), so the composite is
            // invalidated too, or the change is deferred during a batch.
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
            // Same scheme as xProperty(), seeded from _y.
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

    @Override
    public float x() {
        return xProperty == null ? _x : xProperty.getValue();
    }

    @Override
    public float y() {
        return yProperty == null ? _y : yProperty.getValue();
    }

    @Override
    public float[] get() {
        return get(new float[2]);
    }

    @Override
    public float[] get(float[] target) {
        if (target == null || target.length < 2) {
            // A null or too short array is replaced by a new one instead of being rejected, so
            // callers must use the returned array.
            target = new float[2];
        }
        target[0] = x();
        target[1] = y();
        return target;
    }

    @Override
    public float[] get(float[] target, int offset) {
        // Unlike get(float[]), a short array throws here: a length of 3 with offset 2 needs index
        // 3 and fails.
        if (target == null || target.length < (offset + 2)) {
            throw new IllegalArgumentException("Incorrect target array");
        }
        target[offset] = x();
        target[offset + 1] = y();
        return target;
    }

    @Override
    public IPoint2D set(IPoint2D proto) {
        set(proto.x(), proto.y());
        return this;
    }

    @Override
    public IPoint2D set(float x, float y) {
        // Bound properties reject direct writes; only setValue(v, caller) coming from the bound
        // observable can change them.
        if (isBound()) {
            throw new IllegalStateException("Can't set value " + x + "," + y + " to bounded property " + this);
        }
        // Equal values return without invalidating; otherwise tracking is paused, so going from
        // (0,0) to (1,2) sets needChange twice and trackStart invalidates once.
        if (x() != x || y() != y) {
            trackStop();
            setX(x).setY(y);
            trackStart();
        }
        return this;
    }

    @Override
    public IPoint2D set(float[] values) {
        return set(values, 0);
    }

    @Override
    public IPoint2D set(float[] values, int offset) {
        if (values == null || values.length < (offset + 2)) {
            throw new IllegalArgumentException("Incorrect values array");
        }
        return set(values[offset], values[offset + 1]);
    }

    @Override
    public IPoint2D setX(float x) {
        if (isBound()) {
            throw new IllegalStateException("Can't set x-value " + x + " to bounded property " + this);
        }
        // updateX skips the bound check, which lets setValue(v, caller) use it while bound.
        return updateX(x);
    }

    protected Point2DProperty updateX(float x) {
        // With a component property the write goes there and its invalidate calls track();
        // otherwise an equal value is ignored and a new one is stored and tracked.
        if (xProperty != null) {
            xProperty.setValue(x);
        } else if (this._x != x) {
            this._x = x;
            track();
        }
        return this;
    }

    @Override
    public IPoint2D setY(float y) {
        if (isBound()) {
            throw new IllegalStateException("Can't set y-value " + y + " to bounded property " + this);
        }
        return updateY(y);
    }

    protected Point2DProperty updateY(float y) {
        if (yProperty != null) {
            yProperty.setValue(y);
        } else if (this._y != y) {
            this._y = y;
            track();
        }
        return this;
    }

    @Override
    @Deprecated
    public IPoint2D add(float x, float y) {
        // Moves by a delta: from (3,4), add(1,-2) sets (4,2).
        return set(x() + x, y() + y);
    }

    // While tracking is stopped, component changes are collected into a single invalidation.
    boolean needChange = false;
    boolean track = true;

    protected void trackStop() {
        track = false;
    }

    protected void trackStart() {
        track = true;
        // Flushes the single invalidation that was deferred while tracking was stopped.
        if (needChange) {
            invalidate();
            needChange = false;
        }
    }

    protected void track() {
        // Invalidates at once, or only marks needChange while a batch is open.
        if (track) {
            invalidate();
        } else {
            needChange = true;
        }
    }

    @Override
    protected void setValue(IPoint2D v, ObservableValue<? extends IPoint2D> caller) {
        // The bound observable itself may push values; any other caller is refused while bound.
        if (isBound() && caller != this.observable) {
            throw new IllegalStateException("Can't set value " + v + " to bounded property " + this);
        }
        if (x() != v.x() || y() != v.y()) {
            trackStop();
            // Uses the update methods, because setX/setY would throw while bound.
            updateX(v.x()).updateY(v.y());
            trackStart();
        }
    }

    public Property<IPoint2D> offset(float ox, float oy) {
        return offset(new Point2D(ox, oy));
    }

    public Property<IPoint2D> offset(IPoint2D offset) {
        // The view reads this property and the offset point on every call, so it reflects later
        // changes of either.
        return new P2Converted(this, offset);
    }

    @Override
    public boolean equals(float x, float y) {
        // Float.compare treats NaN as equal to NaN, and 0.0f as different from -0.0f.
        return Float.compare(x(), x) == 0
                && Float.compare(y(), y) == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && o instanceof IPoint2D) {
            IPoint2D other = (IPoint2D) o;
            return equals(other.x(), other.y());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0.0f and -0.0f both hash to 0, because != compares them as equal.
        int result = x() != +0.0f ? Float.floatToIntBits(x()) : 0;
        result = 31 * result + (y() != +0.0f ? Float.floatToIntBits(y()) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Point2DProperty {" + getName() + ", " + x() + ", " + y() + "}";
    }

    /**
     * Derived point equal to the parent plus the offset: parent (10,5) with offset (2,-1) reads
     * (12,4), and set(12,4) stores (10,5) in the parent. The listener added to the parent
     * invalidates this view whenever the parent is invalidated.
     */
    public static class P2Converted extends Point2DProperty {

        Point2DProperty parent;
        IPoint2D offset;

        public P2Converted(Point2DProperty parent, IPoint2D offset) {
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
        public IPoint2D set(float x, float y) {
            // Bound checks and batching happen in the parent's set, not on this view.
            parent.set(x - offset.x(), y - offset.y());
            return this;
        }

        @Override
        protected Point2DProperty updateX(float x) {
            // Reached from the inherited setValue(v, caller); the parent's setX applies the
            // parent's bound check.
            parent.setX(x - offset.x());
            return this;
        }

        @Override
        protected Point2DProperty updateY(float y) {
            parent.setY(y - offset.y());
            return this;
        }

    }

}
