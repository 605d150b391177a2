/*
 * Enumerates the outcomes of a bet action, OK or one reason it was refused, and combines two
 * outcomes into one.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common.bet;

public enum BetActionResult {
    OK, INSUFFICIENT_BALANCE,
    TABLE_LIMIT_EXCEEDED, PLACE_LIMIT_EXCEEDED,
    NO_SUITABLE_GC, ONLY_ONE_GC,
    NO_GC_TO_REMOVE, NO_RC_TO_REMOVE,
    NO_CHIPS_TO_REMOVE, ONLY_ONE_GC_USE_RC;

    public boolean isOk() {
        return this == OK;
    }

    public boolean isNotOk() {
        return this != OK;
    }

    public boolean isTableLimitExceeded() {
        return this == TABLE_LIMIT_EXCEEDED;
    }

    public boolean isPlaceLimitExceeded() {
        return this == PLACE_LIMIT_EXCEEDED;
    }

    public boolean isNoSuitableGc() {
        return this == NO_SUITABLE_GC;
    }

    public BetActionResult and(BetActionResult second) {
        // An OK side yields the other side; when both fail, the constant declared earlier wins,
        // e.g. TABLE_LIMIT_EXCEEDED.and(INSUFFICIENT_BALANCE) gives INSUFFICIENT_BALANCE.
        return isOk() ? second : second.isOk() ? this : ordinal() < second.ordinal() ? this : second;
    }
}
