/*
 * Holds a player's session-duration limit as an Integer paired with a period given as free text;
 * both stay null until set.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class GetPlayerLimitsInfoInfo implements IInfo {

	private Integer sessionduration;

	private String sessiondurationperiod;

	public Integer getSessionduration() {
		return sessionduration;
	}

	public void setSessionduration(Integer sessionduration) {
		this.sessionduration = sessionduration;
	}

	public String getSessiondurationperiod() {
		return sessiondurationperiod;
	}

	public void setSessiondurationperiod(String sessiondurationperiod) {
		this.sessiondurationperiod = sessiondurationperiod;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		final StringBuilder sb = new StringBuilder("GetPlayerLimitsInfoInfo{");
		sb.append("sessionduration=").append(sessionduration);
		// Only the period is wrapped in quotes, so a null period prints as 'null' while a null
		// duration prints bare.
		sb.append(", sessiondurationperiod='").append(sessiondurationperiod).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
