package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform blocks or unblocks the game UI.
 */
public class BlockUIEvent extends Event {

    /**
     * True blocks the UI, false unblocks it.
     */
    private final boolean blocked;

    public BlockUIEvent(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
