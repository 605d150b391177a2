package com.bralevo.gameplatform.event.regulation;

/**
 * Event fires when the game's busy state changes.
 */

public class UKGameBusyEvent {

    /**
     * True while the game is busy.
     */
    private final boolean isBusy;

    public UKGameBusyEvent(boolean isBusy) {
        this.isBusy = isBusy;
    }

    public boolean isBusy() {
        return isBusy;
    }

}
