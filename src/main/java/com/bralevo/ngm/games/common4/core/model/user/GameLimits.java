/*
 * Wraps a GameLimitsInfo and reads and writes bet limits through it, so initialize must get
 * non-null data before any getter or setter is used. A locally set coin size list takes precedence
 * over the wrapped one, and clear keeps that list.
 */
package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.List;

public class GameLimits {

	protected GameLimitsInfo base;
	protected List<Long> coinSizes;

	public void initialize(GameLimitsInfo data) {
		base = data;
	}

	public boolean isInitialized() {
		return base != null;
	}

	public GameLimitsInfo get() {
		return base;
	}

	public void clear() {
		base = null;
	}

	public List<Long> getCoinSizes() {
		return coinSizes == null ? get().getCoinSizes() : coinSizes;
	}

	public void setCoinSizes(List<Long> coinSizes) {
		this.coinSizes = coinSizes;
	}
	
	public long getMinBet() {
		return get().getMinBet();
	}

	public void setMinBet(long minBet) {
		get().setMinBet(minBet);
	}

	public long getMaxBet() {
		return get().getMaxBet();
	}
	
	public void setMaxBet(long maxBet) {
		get().setMaxBet(maxBet);
	}
}
