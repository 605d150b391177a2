/*
 * Holds the outcome of one spin: the pocket that came up, its colour and the amount won, where
 * zero means no win. Instances are immutable and compare by value.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common;

public class DealResult {

    protected final int pocketNumber;
    protected final PocketColor pocketColor;
    protected final long winAmount;

    public DealResult(int pocketNumber, PocketColor pocketColor, long winAmount) {
        this.pocketNumber = pocketNumber;
        this.pocketColor = pocketColor;
        this.winAmount = winAmount;
    }

    public DealResult(int pocketNumber, PocketColor pocketColor) {
        // Delegates with a win amount of 0, so hasWon() is false for results built this way.
        this(pocketNumber, pocketColor, 0);
    }

    public int getPocketNumber() {
        return pocketNumber;
    }

    public PocketColor getPocketColor() {
        return pocketColor;
    }

    public long getWinAmount() {
        return winAmount;
    }

    public boolean hasWon() {
        return winAmount > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DealResult that = (DealResult) o;
        // Equality uses only the pocket number and the win amount, so two results that differ only
        // in colour are equal; hashCode folds the same two fields, which keeps the pair
        // consistent.
        return winAmount == that.winAmount && pocketNumber == that.pocketNumber;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + ((int) (winAmount ^ (winAmount >>> 32)));
        return 31 * result + pocketNumber;
    }

    @Override
    public String toString() {
        return "DealResult{"
            + "pocketNumber=" + pocketNumber
            + ", pocketColor=" + pocketColor
            + ", winAmount=" + winAmount
            + '}';
    }
}
