package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The reels stopped with this result.
 */
public class SpinFinished extends Event {

    /**
     * The result the reels stopped on, with its bet, display and wins.
     */
    private final ISpinResult spinResult;

    public SpinFinished(ISpinResult spinResult) {
        this.spinResult = spinResult;
    }

    public ISpinResult getSpinResult() {
        return spinResult;
    }
}
