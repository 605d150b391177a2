/*
 * Response payload describing a player's session timer. It holds a duration and a duration action
 * as Integers, and the activation period, its end, the timer action and a timezone as Strings.
 * Each field is a plain bean property with no validation, and the correlation id comes from
 * AbstractCorrelationIdInfo. It implements ISynchronousCorrelationIdData.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerSessionTimerInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {
	
	/**
	 * The value is boxed, so null stands for "not supplied" rather than zero;
	 * sessiondurationaction behaves the same way.
	 */
	protected Integer sessionduration;
	protected Integer sessiondurationaction;
	/**
	 * Kept as raw text that nothing here parses, so its format is whatever the producer sends; the
	 * same holds for sessionactivationperiod.
	 */
	protected String sessiontimeractivationperiodend;
	protected String sessionactivationperiod;
	protected String sessiontimeraction;
	/**
	 * A free-form string that is never checked against any timezone list.
	 */
	protected String timezone;
	
	public Integer getSessionduration() {
		return this.sessionduration;
	}

	public void setSessionduration(Integer sessionduration) {
		this.sessionduration = sessionduration;
	}

	public Integer getSessiondurationaction() {
		return this.sessiondurationaction;
	}

	public void setSessiondurationaction(Integer sessiondurationaction) {
		this.sessiondurationaction = sessiondurationaction;
	}

	public String getSessiontimeractivationperiodend() {
		return this.sessiontimeractivationperiodend;
	}
	
	public void setSessiontimeractivationperiodend(String sessiontimeractivationperiodend) {
		this.sessiontimeractivationperiodend = sessiontimeractivationperiodend;
	}
	
	public String getSessionactivationperiod() {
		return this.sessionactivationperiod;
	}
	
	public void setSessionactivationperiod(String sessionactivationperiod) {
		this.sessionactivationperiod = sessionactivationperiod;
	}
	
	public String getSessiontimeraction() {
		return this.sessiontimeraction;
	}
	
	public void setSessiontimeraction(String sessiontimeraction) {
		this.sessiontimeraction = sessiontimeraction;
	}
	
	public String getTimezone() {
		return this.timezone;
	}
	
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public String toString() {
		// Lists all six fields in declaration order but not the inherited correlation id.
		return "SetPlayerSessionTimerInfo [sessionduration=" + sessionduration + ", sessiondurationaction="
				+ sessiondurationaction + ", sessiontimeractivationperiodend=" + sessiontimeractivationperiodend
				+ ", sessionactivationperiod=" + sessionactivationperiod + ", sessiontimeraction=" + sessiontimeraction
				+ ", timezone=" + timezone + "]";
	}
	
	

}
