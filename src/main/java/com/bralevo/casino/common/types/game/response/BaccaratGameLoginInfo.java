package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.Map;

/**
 * Game login Info for Baccarat Games. Take information about the betting limits for the Baccarat.
 * 
 *
 */
public class BaccaratGameLoginInfo extends GameLoginInfo {

	/**
	 * Keyed by bet type; null until set.
	 */
	private Map<BetTypeEnum, LimitsData> limits;

	public Map<BetTypeEnum, LimitsData> getLimits() {
		return limits;
	}
	
	public void setLimits(Map<BetTypeEnum, LimitsData> limits) {
		this.limits = limits;
	}
 
	@Override
	@GwtIncompatible
	public String toString() {
		// Only the limits are printed; no parent state is included.
		return "BaccaratGameLoginInfo [limits=" + limits + "]";
	}
 
}
