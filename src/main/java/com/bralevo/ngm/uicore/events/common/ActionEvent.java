/*
 * An action event that can carry the event that caused it, so a handler can follow a chain of
 * causes back to the first one.
 */
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Event for an action, optionally caused by another event.
 */
public class ActionEvent extends Event {
    private Event cause;

    public ActionEvent() {
        super();
    }

    public ActionEvent(Object source){
        super(source);
    }

    public ActionEvent(Object source, Event cause) {
        this(source);
        this.cause = cause;
    }

    /**
     * Returns null unless the source-and-cause constructor was used.
     */
    public Event getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "ActionEvent [source=" + getSource()+
                " cause= " + cause + "]";
    }
}
