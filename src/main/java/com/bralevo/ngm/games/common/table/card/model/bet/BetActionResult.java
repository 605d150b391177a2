/*
 * Lists outcomes of a bet action, with OK first, predicates for single values, and and() to merge
 * two outcomes into one.
 */
package com.bralevo.ngm.games.common.table.card.model.bet;

public enum BetActionResult {

	OK,
	INSUFFICIENT_BALANCE,
	TABLE_LIMIT_EXCEEDED,
	PLACE_LIMIT_EXCEEDED,
	NO_SUITABLE_GC,
	NO_GC_MIXED,
	NO_MULTIPLE_GC,
	/** There is no game credit chips to remove */
	NO_GC_TO_REMOVE,
	/** There is no ready real credit chips to remove */
	NO_RC_TO_REMOVE,
	ONLY_REAL_MONEY,
	;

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

	public boolean isNoGcMixed() {
		return this == NO_GC_MIXED;
	}

	public boolean isNoMultipleGc() {
		return this == NO_MULTIPLE_GC;
	}

	/**
	 * OK only if both are OK; otherwise the failing one, and if both fail the lower ordinal.
	 * Example: INSUFFICIENT_BALANCE.and(NO_GC_MIXED) gives INSUFFICIENT_BALANCE;
	 * OK.and(NO_GC_MIXED) gives NO_GC_MIXED. Reordering constants changes which failure wins.
	 */
	public BetActionResult and(BetActionResult second) {
		BetActionResult result = second;
		if (!this.isOk()) {
			if (second.isOk()) {
				result = this;
			} else if (this.ordinal() < second.ordinal()) {
				result = this;
			}
		}
		return result;
	}

}
