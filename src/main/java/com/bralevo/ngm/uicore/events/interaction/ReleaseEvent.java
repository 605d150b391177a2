/*
 * A pointer release with button and pressure; copy returns a ReleaseEvent with the same pointer,
 * position, button and pressure but the new source and time.
 */
package com.bralevo.ngm.uicore.events.interaction;

public final class ReleaseEvent extends PointerActionEvent {
    public ReleaseEvent(final Object source, final double time, final Pointer pointer, final float x, final float y, final int button, final float pressure) {
        super(source, time, pointer, x, y, button, pressure);
    }

    @Override
    public ReleaseEvent copy(final Object newSource, final double newTime) {
        return new ReleaseEvent(newSource, newTime, pointer(), x(), y(), mouseButton(), touchPressure());
    }
}
