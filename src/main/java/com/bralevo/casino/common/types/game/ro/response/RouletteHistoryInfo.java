package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.List;

/**
 * The latest roulette results.
 */
public class RouletteHistoryInfo extends AbstractCasinoGameInfo {
	/**
	 * The list is null until set, and the getter hands out the stored list itself.
	 */
	private List<Integer> history;

	public List<Integer> getHistory() {
		return history;
	}

	public void setHistory(List<Integer> history) {
		this.history = history;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The output includes super.toString(). The annotation keeps this method out of GWT client
		// builds.
		return "RouletteHistoryInfo {history=" + history + ", " + super.toString() + "}";
	}
}
