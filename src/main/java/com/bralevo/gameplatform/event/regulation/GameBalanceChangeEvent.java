package com.bralevo.gameplatform.event.regulation;

/**
 * Event carrying a balance change in cents
 */
public class GameBalanceChangeEvent {

    /**
     * A signed change in cents, not the full balance.
     */
    private long balanceChangeInCents = 0;

    public GameBalanceChangeEvent(long balance) {
        this.balanceChangeInCents = balance;
    }

    public long getBalanceChangeInCents() {
        return balanceChangeInCents;
    }
}
