/*
 * An interaction event that also carries the movement since the previous position, kept as a point
 * built from deltaX and deltaY.
 */
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class DragEvent extends InteractionEvent {
    private IPoint2D delta;

    public DragEvent(final Object source, final double time, final Pointer pointer, final float x, final float y, final float deltaX, final float deltaY) {
        super(source, time, pointer, x, y);
        delta = new Point2D(deltaX, deltaY);
    }

    @Override
    public InteractionEvent copy(final Object newSource, final double newTime) {
        // The copy keeps pointer, position and delta, and changes only source and time.
        return new DragEvent(newSource, newTime, pointer(), x(), y(), dx(), dy());
    }

    public float dx() {
        return delta.x();
    }

    public float dy() {
        return delta.y();
    }

    @Override
    public String toStringParams() {
        // Only the delta goes here; the base toString puts pointer, point, time and source around
        // it.
        return "delta=" + delta;
    }
}
