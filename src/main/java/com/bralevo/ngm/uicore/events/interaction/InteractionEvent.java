/*
 * Base for pointer-driven events: it fixes the pointer, timestamp and position at construction,
 * and each subclass makes copies with a new source and time through copy. Equality and hashing use
 * only class, pointer, point and time, so the source and all subclass fields are ignored. toString
 * builds a common frame and inserts whatever the subclass returns from toStringParams.
 */
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.utils.reflection.Reflection;

public abstract class InteractionEvent extends Event {

    private final Pointer pointer;
    private final double time;
    private final IPoint2D point;

    public InteractionEvent(final Object source, final double time, final Pointer pointer, final float x, final float y) {
        super(source);
        this.pointer = pointer;
        this.time = time;
        this.point = new Point2D(x, y);
    }

    /**
     * Each concrete subclass builds a new instance of its own type from these getters plus its own
     * fields.
     */
    public abstract InteractionEvent copy(Object newSource, double newTime);

    /**
     * Retargets the event to a new source while keeping the original time.
     */
    public InteractionEvent copy(Object newSource) {
        return copy(newSource, time());
    }

    public Pointer pointer() {
        return pointer;
    }

    public double time() {
        return time;
    }

    public float x() {
        return point.x();
    }

    public float y() {
        return point.y();
    }

    public IPoint2D point() {
        return point;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InteractionEvent that = (InteractionEvent) o;

        // Pointer values are compared by identity, not by equals.
        if (pointer != that.pointer) return false;
        if (!(point != null ? point.equals(that.point) : that.point == null)) return false;
        // Double.compare treats NaN as equal to itself and tells -0.0 apart from +0.0.
        if (Double.compare(that.time, time) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Both +0.0 and -0.0 compare equal to +0.0 here and hash to 0; any other time folds its 64
        // bits into an int by xoring the high and low halves.
        temp = time != +0.0d ? Double.doubleToLongBits(time) : 0L;
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (pointer != null ? pointer.hashCode() : 0);
        result = 31 * result + (point != null ? point.hashCode() : 0);
        return result;
    }

    protected String toStringParams() {
        return "";
    }

    @Override
    public String toString() {
        // An empty result adds no extra separator; for example, a PressEvent inserts ", button=1,
        // pressure=0.5" before the source.
        final String app = toStringParams();
        return Reflection.simpleName(getClass()) + " [pointer=" + pointer().name() + ", point=" + point() +
                ", time=" + time() +
                (app.isEmpty() ? "" : ", " + app) +
                ", source=" + getSource() + "]";
    }

}
