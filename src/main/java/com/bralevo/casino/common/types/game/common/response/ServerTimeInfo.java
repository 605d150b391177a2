package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Server time as text with the server time zone offset in minutes.
 */
public class ServerTimeInfo extends AbstractCasinoGameInfo {
	/**
	 * Kept as text and not parsed here.
	 */
	private String time;
	/**
	 * The offset is in minutes; boxed, so it is null when absent.
	 */
	private Integer timeZone;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(Integer timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "ServerTimeInfo {time=" + time + ", timeZone=" + timeZone + ", " + super.toString() + "}";
	}
}
