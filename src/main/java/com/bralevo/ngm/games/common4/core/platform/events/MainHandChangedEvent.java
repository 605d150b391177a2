/*
 * Event carrying one boolean, true when the left hand is the main hand; MainHandChangedRequest
 * fills it from the message's isLeft field.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MainHandChangedEvent extends Event {
    private boolean isLeft;

    public MainHandChangedEvent(boolean left) {
        this.isLeft = left;
    }

    public boolean isLeft() {
        return isLeft;
    }
}
