/*
 * Carries a balance amount in cents, set once and read through getBalanceInCents.
 */
package com.bralevo.gameplatform.event;

public class GameBalanceUpdateEvent {

    private long amount = 0;

    public GameBalanceUpdateEvent(long amount) {
        this.amount = amount;
    }

    public long getBalanceInCents() {
        return amount;
    }

}
