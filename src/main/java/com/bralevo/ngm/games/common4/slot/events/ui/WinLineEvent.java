package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.uicore.events.Event;

/**
 * A win is being shown.
 */
public class WinLineEvent extends Event {

    /**
     * The single win shown now, not the spin's total.
     */
    private final RoundWin win;

    public WinLineEvent(RoundWin win) {
        this.win = win;
    }

    public RoundWin getWin() {
        return win;
    }
}
