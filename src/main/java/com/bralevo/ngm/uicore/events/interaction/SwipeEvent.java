/*
 * A swipe gesture result holding a direction, horizontal and vertical offsets and one delta, all
 * fixed at construction. It extends Event directly, so unlike the interaction events it has no
 * pointer, time or copy.
 */
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.events.Event;

public class SwipeEvent extends Event {

    private final Dir direction;
    private final float dx, dy, delta;

    /**
     * The direction is stored as given and not derived from dx and dy; nothing here checks that it
     * matches their signs.
     */
    public SwipeEvent(Object source, float dx, float dy, Dir dir, float delta) {
        super(source);
        this.direction = dir;
        this.dx = dx;
        this.dy = dy;
        this.delta = delta;
    }

    public Dir direction() {
        return direction;
    }

    public float delta() {
        return delta;
    }

    public float dx() {
        return dx;
    }

    public float dy() {
        return dy;
    }

    @Override
    public String toString() {
        return "SwipeEvent [direction=" + direction + ", delta =" + delta + ", dx=" + dx() + ", dy=" + dy() + ", source=" + getSource() + "]";
    }
}
