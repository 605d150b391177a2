package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.slot.model.state.ReSpinMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * A re-spin was won; the mode holds it.
 */
public class ReSpinEvent extends Event {

    private final ReSpinMode mode;

    /**
     * Like BonusEvent and FreeSpinsEvent, this stores the mode as given for listeners to read.
     */
    public ReSpinEvent(ReSpinMode mode) {
        this.mode = mode;
    }

    public ReSpinMode getMode() {
        return mode;
    }
}
