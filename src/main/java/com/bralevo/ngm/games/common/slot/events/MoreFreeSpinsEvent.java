package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * More free spins were won during free spins.
 */
public class MoreFreeSpinsEvent extends Event {

    private final int moreSpinsCount;

    /**
     * This carries only a count, not a FreeSpinsMode as FreeSpinsEvent does.
     */
    public MoreFreeSpinsEvent(int moreSpinsCount) {
        this.moreSpinsCount = moreSpinsCount;
    }

    public int getMoreSpinsCount() {
        return moreSpinsCount;
    }
}
