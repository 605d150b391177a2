/*
 * Notification carrying a session timer limit in minutes and the timer's current value in
 * milliseconds.
 */
package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

/**
 * notification with info about session timer time
 * 
 */
public class RespGamingSessionTimerInfo implements IInfo {

	/**
	 * in minutes
	 */
	private Long sessionTimerLimitMinutes;

	/**
	 * Units differ from the limit, so convert before comparing: a 30-minute limit equals 30 × 60
	 * 000 = 1 800 000 milliseconds.
	 */
	private Long currentValueMilliSeconds;

	/**
	 * The limit starts at 0 rather than null, but the current value stays null until set, and the
	 * limit setter still accepts null.
	 */
	public RespGamingSessionTimerInfo() {
		this.sessionTimerLimitMinutes = 0L;
	}

	public Long getSessionTimerLimitMinutes() {
		return sessionTimerLimitMinutes;
	}

	public void setSessionTimerLimitMinutes(Long sessionTimerLimitMinutes) {
		this.sessionTimerLimitMinutes = sessionTimerLimitMinutes;
	}

	public Long getCurrentValueMilliSeconds() {
		return currentValueMilliSeconds;
	}

	public void setCurrentValueMilliSeconds(Long currentValueMilliSeconds) {
		this.currentValueMilliSeconds = currentValueMilliSeconds;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "RespGamingSessionTimerInfo [sessionTimerLimitMinutes=" + sessionTimerLimitMinutes + ", currentValueMilliSeconds=" + currentValueMilliSeconds + "]";
	}
}
