/*
 * Carries login results: a token, four bet limits held as long values and a list of coin sizes,
 * all reached through plain getters and setters that do no checking.
 */
package com.bralevo.casino.common.types.gts.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GtsLoginInfo implements IInfo {
	
	private String token;
	/**
	 * Limits that are never set stay 0, and the setters do not check that a minimum stays at or
	 * below its maximum.
	 */
	private long minBet;
	private long maxBet;
	private long minPosBet;
	private long maxPosBet;
	private List<Integer> coinSizes;

	@Override
	@GwtIncompatible
	public String toString() {
		// Prints every field; coinSizes uses the list's own toString, or null when it was never
		// set.
		return "GtsLoginInfo [token=" + token + ", minBet=" + minBet + ", maxBet=" + maxBet + ", minPosBet=" + minPosBet + ", maxPosBet="
				+ maxPosBet + ", coinSizes=" + coinSizes + "]";
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getMinBet() {
		return minBet;
	}

	public void setMinBet(long minBet) {
		this.minBet = minBet;
	}

	public long getMaxBet() {
		return maxBet;
	}

	public void setMaxBet(long maxBet) {
		this.maxBet = maxBet;
	}

	public long getMinPosBet() {
		return minPosBet;
	}

	public void setMinPosBet(long minPosBet) {
		this.minPosBet = minPosBet;
	}

	public long getMaxPosBet() {
		return maxPosBet;
	}

	public void setMaxPosBet(long maxPosBet) {
		this.maxPosBet = maxPosBet;
	}

	/**
	 * Returns the stored reference itself, so a caller that changes the list also changes this
	 * object's state.
	 */
	public List<Integer> getCoinSizes() {
		return coinSizes;
	}

	public void setCoinSizes(List<Integer> coinSizes) {
		this.coinSizes = coinSizes;
	}
	
}
