package com.bralevo.gameplatform.event.regulation;

/**
 * Turns balance freezing on (freeze is true) or off (freeze is false).
 */
public class FreezeBalanceEvent {

    /**
     * True turns balance freezing on; false turns it off.
     */
    private final boolean freeze;

    public FreezeBalanceEvent(boolean freeze) {
        this.freeze = freeze;
    }

    public boolean isFreeze() {
        return freeze;
    }

}
