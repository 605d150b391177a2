package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform disables or enables the game screen.
 */
public class DisableGameScreenEvent extends Event {

    /**
     * True disables the screen, false enables it again.
     */
    private final boolean disabled;

    public DisableGameScreenEvent(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
