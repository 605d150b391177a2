package com.bralevo.ngm.uicore.animation.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Tells that an animation started, stopped or was canceled.
 */
public class AnimationEvent extends Event {

    /**
     * Each type builds its own event through getInstance().
     */
    public enum Type {
        START, STOP, CANCEL;

        /**
         * A new event of this type; a fresh one each time, since handlers may consume it.
         */
        public AnimationEvent getInstance() {
            return new AnimationEvent(this);
        }
    }

    private final Type type;

    /**
     * No source is passed to Event, so getSource() returns null for these events.
     */
    public AnimationEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AnimationEvent [type=" + type + "]";
    }
}
