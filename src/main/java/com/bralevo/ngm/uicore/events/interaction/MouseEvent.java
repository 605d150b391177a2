/*
 * A concrete pointer event with no extra fields, usable as it is or converted into its entered or
 * exited subtype.
 */
package com.bralevo.ngm.uicore.events.interaction;

public class MouseEvent extends InteractionEvent {
    public MouseEvent(final Object source, final double time, final Pointer pointer, final float x, final float y) {
        super(source, time, pointer, x, y);
    }

    @Override
    public InteractionEvent copy(final Object newSource, final double newTime) {
        return new MouseEvent(newSource, newTime, pointer(), x(), y());
    }

    /**
     * All fields are kept, but the result has a different class, so equals returns false against
     * this event.
     */
    public MouseEnteredEvent toEntered() {
        return new MouseEnteredEvent(getSource(), time(), pointer(), x(), y());
    }

    public MouseExitedEvent toExited() {
        return new MouseExitedEvent(getSource(), time(), pointer(), x(), y());
    }
}
