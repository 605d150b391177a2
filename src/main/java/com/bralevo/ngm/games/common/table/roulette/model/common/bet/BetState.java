/*
 * Describes where a place's bet stands against its limits, with IDLE meaning no bet.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common.bet;

public enum BetState {
    IDLE, VALID, EXCEED_MAX, EXCEED_MIN;

    public boolean isIdle() {
        return this == IDLE;
    }

    public boolean hasBet() {
        return this != IDLE;
    }

    public boolean isValid() {
        // IDLE passes this test as well as VALID; only the two exceed states fail it.
        return this == VALID || this == IDLE;
    }

    public boolean isExceedMin() {
        return this == EXCEED_MIN;
    }

    public boolean isExceedMax() {
        return this == EXCEED_MAX;
    }

    public boolean isNotExceedMax() {
        return this != EXCEED_MAX;
    }
}
