/*
 * Bundles the settings of a player session timer: a duration and a duration action as Integers,
 * and an activation period, the end of that period, a timer action and a time zone as plain
 * strings. The fields are protected, so subclasses can read and write them directly without going
 * through the accessors. The class keeps no rules between them; for example, the period end and
 * the time zone are never parsed or compared here.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class SetPlayerSessionTimerInfo implements IInfo {

	protected Integer sessionduration;

	/**
	 * An Integer, unlike sessiontimeraction which is a String; the two are set separately and
	 * nothing keeps them in step.
	 */
	protected Integer sessiondurationaction;

	protected String sessiontimeractivationperiodend;

	protected String sessionactivationperiod;

	protected String sessiontimeraction;

	protected String timezone;

	public Integer getSessionduration() {
		return sessionduration;
	}

	public void setSessionduration(Integer sessionduration) {
		this.sessionduration = sessionduration;
	}

	public Integer getSessiondurationaction() {
		return sessiondurationaction;
	}

	public void setSessiondurationaction(Integer sessiondurationaction) {
		this.sessiondurationaction = sessiondurationaction;
	}

	public String getSessiontimeractivationperiodend() {
		return sessiontimeractivationperiodend;
	}

	public void setSessiontimeractivationperiodend(String sessiontimeractivationperiodend) {
		this.sessiontimeractivationperiodend = sessiontimeractivationperiodend;
	}

	public String getSessionactivationperiod() {
		return sessionactivationperiod;
	}

	public void setSessionactivationperiod(String sessionactivationperiod) {
		this.sessionactivationperiod = sessionactivationperiod;
	}

	public String getSessiontimeraction() {
		return sessiontimeraction;
	}

	public void setSessiontimeraction(String sessiontimeraction) {
		this.sessiontimeraction = sessiontimeraction;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		return "SetPlayerSessionTimerInfo [sessionduration=" + sessionduration + ", sessiondurationaction="
				+ sessiondurationaction + ", sessiontimeractivationperiodend=" + sessiontimeractivationperiodend
				+ ", sessionactivationperiod=" + sessionactivationperiod + ", sessiontimeraction=" + sessiontimeraction
				+ ", timezone=" + timezone + "]";
	}

}
