package com.bralevo.ngm.games.common4.slot.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform starts (true) or stops the reels.
 */
public class ReelsSpinEvent extends Event {

    /**
     * True starts the reels; false stops them.
     */
    private final boolean spin;

    public ReelsSpinEvent(boolean spin) {
        this.spin = spin;
    }

    public boolean isSpin() {
        return spin;
    }
}
