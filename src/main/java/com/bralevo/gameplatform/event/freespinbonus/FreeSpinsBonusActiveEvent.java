package com.bralevo.gameplatform.event.freespinbonus;

/**
 * Tells whether the free spins bonus round is active.
 */
public class FreeSpinsBonusActiveEvent {

    /**
     * True while the free spins bonus round is running.
     */
    private boolean isActive;

    public FreeSpinsBonusActiveEvent(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }

}
