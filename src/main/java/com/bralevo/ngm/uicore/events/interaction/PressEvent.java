/*
 * A pointer press with button and pressure; copy narrows its return type to PressEvent and keeps
 * every field except source and time.
 */
package com.bralevo.ngm.uicore.events.interaction;

public final class PressEvent extends PointerActionEvent {
    public PressEvent(final Object source, final double time, final Pointer pointer, final float x, final float y, final int button, final float pressure) {
        super(source, time, pointer, x, y, button, pressure);
    }

    @Override
    public PressEvent copy(final Object newSource, final double newTime) {
        return new PressEvent(newSource, newTime, pointer(), x(), y(), mouseButton(), touchPressure());
    }
}
