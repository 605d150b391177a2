/*
 * A mouse event that also records whether the target is in focus; the flag is set once and carried
 * over by copy, but equals and hashCode ignore it.
 */
package com.bralevo.ngm.uicore.events.interaction;

public class MouseFocusEvent extends MouseEvent {

    private boolean isInFocus;

    public MouseFocusEvent(Object source, double time, Pointer pointer, float x, float y, boolean isInFocus) {
        super(source, time, pointer, x, y);
        this.isInFocus = isInFocus;
    }

    public boolean isInFocus() {
        return isInFocus;
    }

    @Override
    public InteractionEvent copy(Object newSource, double newTime) {
        return new MouseFocusEvent(newSource, newTime, pointer(), x(), y(), isInFocus);
    }
}
