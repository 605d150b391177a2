package com.bralevo.casino.common.types.game.response;

import java.util.List;

/**
 * Payload of the slot spin response: the reel stops the server chose.
 */
public class SpinInfo extends AbstractCasinoGameInfo {

	/**
	 * The list reference is shared with no copy, and it is null until set.
	 */
	private List<Integer> results;

	public List<Integer> getResults() {
		return results;
	}

	public void setResults(List<Integer> results) {
		this.results = results;
	}
}
