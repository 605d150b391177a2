/*
 * Carries the balance change from a jackpot win, fixed when the event is built.
 */
package com.bralevo.gameplatform.event;

public class GameJackpotWonEvent {

    private final long balanceChange;

    public GameJackpotWonEvent(long balanceChange) {
        this.balanceChange = balanceChange;
    }

    public long getBalanceChange() {
        return balanceChange;
    }

}
