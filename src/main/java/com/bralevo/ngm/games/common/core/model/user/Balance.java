/*
 * Holds a player's balance in minor units together with its currency and a low-balance threshold.
 * Credits are also reported to the platform messenger, and isLow compares the local amount against
 * the threshold.
 */
package com.bralevo.ngm.games.common.core.model.user;

import com.bralevo.ngm.games.common.core.context.GameContext;

public class Balance {
    private long balance;
    private String currency;

    private long lowBalance;
    /**
     * Threshold used whenever init receives a low-balance value of zero or less.
     */
    private final long DEFAULT_LOW_BALANCE = 5000;

    public Balance() {
    }

    public Balance(final long initialBalance, final long lowBalance, final String currency) {
        this.init(initialBalance, lowBalance, currency);
    }

    /**
     * Any non-positive lowBalance is replaced by 5000, so a threshold of 0 cannot be stored; for
     * example, init(12000, 0, currency) gives isLow() == false until the balance drops below 5000.
     */
    public void init(final long balance, final long lowBalance, final String currency) {
        this.balance = balance;
        if (lowBalance <= 0) {
            this.lowBalance = DEFAULT_LOW_BALANCE;
        } else {
            this.lowBalance = lowBalance;
        }
        this.currency = currency;
    }

    /**
     * Passes the current threshold back into the full init; on an instance built with the
     * no-argument constructor that value is 0, so the default of 5000 is applied.
     */
    public void init(final long balance, final String currency) {
        init(balance, lowBalance, currency);
    }

    /**
     * Keeps the existing threshold and currency and replaces only the amount.
     */
    public void init(long balance) {
        init(balance, lowBalance, currency);
    }

    /**
     * Only positive amounts are forwarded to the platform through changeBalance; zero and negative
     * values change the local amount alone.
     */
    public void add(long value) {
        if (value > 0) {
            GameContext.cp().changeBalance(value, null);
        }

        this.balance += value;
    }

    public void remove(long value) {
        this.balance -= value;
    }

    public long getAmount() {
        return this.balance;
    }

    public String getCurrency() {
        return this.currency;
    }

    /**
     * Strict comparison: a balance exactly equal to the threshold is not low.
     */
    public boolean isLow() {
        return (this.balance < this.lowBalance);
    }
}
