/*
 * Three phases of a roulette round, in declared order, each with its own boolean check.
 */
package com.bralevo.ngm.games.common.table.roulette.model.state;

public enum DealState {
	PLACING_BETS,
	DEALING,
	AFTER_ROUND;

	public boolean isPlacingBets() {
		return this == PLACING_BETS;
	}

	public boolean isDealing() {
		return this == DEALING;
	}

	public boolean isAfterRound() {
		return this == AFTER_ROUND;
	}
}
