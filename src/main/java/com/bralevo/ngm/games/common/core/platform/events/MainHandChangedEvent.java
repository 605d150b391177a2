/*
 * Carries one flag, fixed at construction, telling listeners whether the main hand is now the left
 * one.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MainHandChangedEvent extends Event {

    private boolean isLeft;

    public MainHandChangedEvent(boolean isLeft) {
        this.isLeft = isLeft;
    }

    public boolean isLeft() {
        return isLeft;
    }
}
