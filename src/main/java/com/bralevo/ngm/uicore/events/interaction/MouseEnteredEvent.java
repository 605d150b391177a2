/*
 * A mouse event marking the pointer entering, made by MouseEvent.toEntered; its copy override
 * keeps the entered type.
 */
package com.bralevo.ngm.uicore.events.interaction;

public final class MouseEnteredEvent extends MouseEvent {
    public MouseEnteredEvent(final Object source, final double time, final Pointer pointer, final float x, final float y) {
        super(source, time, pointer, x, y);
    }

    @Override
    public InteractionEvent copy(final Object newSource, final double newTime) {
        return new MouseEnteredEvent(newSource, newTime, pointer(), x(), y());
    }
}
