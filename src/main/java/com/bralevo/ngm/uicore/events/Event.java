package com.bralevo.ngm.uicore.events;

/**
 * Base of the events dispatched through {@link EventBus}: carries the object that fired it and a
 * consumed flag that stops further processing.
 */
public abstract class Event {

    private Object source;
    /**
     * Once consume() sets it, nothing in this class resets it.
     */
    private boolean consumed;

    /**
     * Leaves source null.
     */
    public Event() {
    }

    public Event(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    /**
     * Marks the event as handled.
     */
    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [source=" + source + "]";
    }
}
