/*
 * A pointer movement with only the shared pointer, time and position; copy returns MoveEvent, so
 * callers need no cast.
 */
package com.bralevo.ngm.uicore.events.interaction;

public final class MoveEvent extends InteractionEvent {
    public MoveEvent(final Object source, final double time, final Pointer pointer, final float x, final float y) {
        super(source, time, pointer, x, y);
    }

    @Override
    public MoveEvent copy(final Object newSource, final double newTime) {
        return new MoveEvent(newSource, newTime, pointer(), x(), y());
    }
}
