/*
 * Carries the free spins count as a long, fixed at construction.
 */
package com.bralevo.gameplatform.event.freespinbonus;

public class FreeSpinsBonusUpdateEvent {

    private long freeSpinsCount = 0;

    public FreeSpinsBonusUpdateEvent(long freeSpinsCount) {
        this.freeSpinsCount = freeSpinsCount;
    }

    public long getFreeSpinsCount() {
        return freeSpinsCount;
    }

}
