/*
 * Event carrying how many extra free spins were awarded and, optionally, the feature mode they
 * belong to.
 */
package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.uicore.events.Event;

public class MoreFreeSpinsEvent extends Event {
    private ReelsSpinFeatureMode mode;
    private int moreSpinsCount;

    public MoreFreeSpinsEvent(int moreSpinsCount) {
        // This form leaves the mode null, so getMode() returns null for such events.
        this(null, moreSpinsCount);
    }
    
    public MoreFreeSpinsEvent(ReelsSpinFeatureMode mode, int moreSpinsCount) {
        this.mode = mode;
        this.moreSpinsCount = moreSpinsCount;
    }

    public ReelsSpinFeatureMode getMode() {
        return mode;
    }

    public int getMoreSpinsCount() {
        return moreSpinsCount;
    }
}
