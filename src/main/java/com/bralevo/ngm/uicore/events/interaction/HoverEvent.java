/*
 * An interaction event tagged as entering or exiting, or UNKNOWN when the constructor without a
 * type is used.
 */
package com.bralevo.ngm.uicore.events.interaction;

public class HoverEvent extends InteractionEvent {
    Type type = Type.UNKNOWN;

    public HoverEvent(final Object source, final double time, final Pointer pointer, final float x, final float y, final Type type) {
        super(source, time, pointer, x, y);
        setType(type);
    }

    public HoverEvent(final Object source, final double time, final Pointer pointer, final float x, final float y) {
        this(source, time, pointer, x, y, Type.UNKNOWN);
    }

    @Override
    public InteractionEvent copy(final Object newSource, final double newTime) {
        // The copy takes the current type, including one set after construction.
        return new HoverEvent(newSource, newTime, pointer(), x(), y(), type);
    }

    public Type getType() {
        return type;
    }

    /**
     * The type can be changed after construction, so a handler may retag the event before passing
     * it on.
     */
    public void setType(final Type type) {
        if (getType() != Type.UNKNOWN) {
        }

        this.type = type;
    }

    @Override
    public String toStringParams() {
        return "type=" + type;
    }

    public enum Type {
        UNKNOWN,
        ENTER,
        EXIT
    }

}
