package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.slot.model.state.BonusMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * A bonus was won; the mode holds it.
 */
public class BonusEvent extends Event {

    private final BonusMode mode;

    /**
     * The event stores the mode as given and never changes it.
     */
    public BonusEvent(BonusMode mode) {
        this.mode = mode;
    }

    public BonusMode getMode() {
        return mode;
    }
}
