/*
 * Names each kind of roulette bet, from even-money outside bets to single numbers, plus separate
 * zero variants and a FEATURE kind, and offers tests for single kinds or groups.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common.bet;

public enum BetType {
    RED, BLACK, EVEN, ODD, LOW, HIGH, TWELVE, COLUMN,
    FIVE, TRIO, LINE, LINE_ZERO, FOUR,
    CORNER, CORNER_ZERO, STREET, STREET_ZERO, SPLIT, SPLIT_ZERO, STRAIGHT, FEATURE;

    public boolean isStraight() {
        return this == STRAIGHT;
    }

    public boolean isSplit() {
        return this == SPLIT;
    }

    public boolean isStreet() {
        return this == STREET;
    }

    public boolean isCorner() {
        return this == CORNER;
    }

    /**
     * Zero variants are separate constants, so isCorner is false for CORNER_ZERO and isSplit is
     * false for SPLIT_ZERO.
     */
    public boolean isZeroCorner() {
        return this == CORNER_ZERO;
    }

    public boolean isZeroSplit() {
        return this == SPLIT_ZERO;
    }

    public boolean isLine() {
        return this == LINE;
    }

    public boolean isFive() {
        return this == FIVE;
    }

    public boolean isTrio() {
        return this == TRIO;
    }

    public boolean isColumn() {
        return this == COLUMN;
    }

    public boolean isTwelve() {
        return this == TWELVE;
    }

    public boolean isFiftyFifty() {
        // Groups the six even-chance outside bets: the two colours, the two parities, and
        // low/high.
        return this == RED || this == BLACK || this == EVEN || this == ODD || this == HIGH || this == LOW;
    }

    public boolean isFeature() { return this == FEATURE; }
}
