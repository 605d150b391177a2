package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.Dir;

/**
 * A scroll event from mouse wheel, gesture
 */
public final class ScrollEvent extends InteractionEvent {
    private float velocity;
    private Dir direction;

    public ScrollEvent(final Object source, final double time, final Pointer pointer, final float x, final float y, final float velocity) {
        super(source, time, pointer, x, y);
        this.velocity = velocity;
        // Derived only from the sign. Negative means UP; zero and positive mean DOWN.
        this.direction = velocity < 0 ? Dir.UP() : Dir.DOWN();
    }

    @Override
    public InteractionEvent copy(final Object newSource, final double newTime) {
        // Passing the velocity recomputes the same direction in the copy.
        return new ScrollEvent(newSource, newTime, pointer(), x(), y(), velocity);
    }

    /**
     * @return a positive or negative value indicating scroll velocity
     */
    public final float getVelocity() {
        return velocity;
    }

    /**
     * @return a direction. See {@link Dir#UP()} and {@link Dir#DOWN()}
     */
    public final Dir getDirection() {
        return direction;
    }

}
