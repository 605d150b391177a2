/*
 * Immutable result of an ItalyDialogs bring-money dialog: real and bonus amounts in cents plus an
 * fsbCount.
 */
package com.bralevo.unified.commons.dialogs.italy;

public class BringMoneyEvent {
    public final long realCents;
    public final long bonusCents;
    public final int fsbCount;

    public BringMoneyEvent(long realCents, long bonusCents, int fsbCount) {
        this.realCents = realCents;
        this.bonusCents = bonusCents;
        this.fsbCount = fsbCount;
    }
}
