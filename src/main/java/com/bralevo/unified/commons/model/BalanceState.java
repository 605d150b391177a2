/*
 * Immutable pair of a currency and a balance amount stored as long.
 */
package com.bralevo.unified.commons.model;

public class BalanceState {
    public final String currency;
    public final long balance;

    public BalanceState(String currency, long balance) {
        this.currency = currency;
        this.balance = balance;
    }
}
