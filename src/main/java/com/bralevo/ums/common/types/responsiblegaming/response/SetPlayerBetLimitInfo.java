/*
 * Response carrying a player's bet-limit state in 25 fields. These cover the current session, day,
 * week and month limits, the remaining amounts with their date strings, a parallel set of waiting
 * limits with their dates, integer flags and action codes, a periods string and a timezone. Every
 * field is a wrapper type or a String, so each stays null until its setter runs, and null means
 * the value was not supplied. The accessors only store and return values. Nothing here converts
 * dates, applies the timezone or checks how the limits relate, and the setters can be called in
 * any order.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Player Bet Limits Info
 *
 */
public class SetPlayerBetLimitInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

	/**
	 * The fields are protected, so same-package code and subclasses can reach them directly
	 * without going through the accessors.
	 */
	protected Integer betlimitallowed;
	/**
	 * Amounts are Double and carry binary floating-point rounding; a value computed elsewhere as
	 * 0.1 + 0.2 arrives as 0.30000000000000004 and is stored and printed that way.
	 */
	protected Double sessionbetlimit;
	protected Double daybetlimit;
	protected Double weekbetlimit;
	protected Double monthbetlimit;
	/**
	 * Action codes are bare Integers with no range check or mapping here; the meaning of each
	 * number lies with whatever code produces or reads this object.
	 */
	protected Integer waitingbetlimitaction;
	protected Integer currentbetlimitaction;
	/**
	 * The periods value is a single String that this class never splits or validates.
	 */
	protected String betlimitperiods;
	protected Integer betlimitneeded;
	/**
	 * Remaining amounts are stored independently of the limit fields; nothing here ties
	 * sessionremainingbetlimit to sessionbetlimit.
	 */
	protected Double sessionremainingbetlimit;
	protected Double dailyremainingbetlimit;
	protected Double weeklyremainingbetlimit;
	protected Double monthlyremainingbetlimit;
	/**
	 * Date fields are plain text, so their format and zone are whatever the producer wrote; the
	 * timezone field below is stored alongside them but never applied to them.
	 */
	protected String dailyremainingbetlimitdate;
	protected String weeklyremainingbetlimitdate;
	protected String monthlyremainingbetlimitdate;
	/**
	 * The waiting set mirrors the current limits, with one date string and one amount for each of
	 * session, day, week and month.
	 */
	protected String waitingsessionbetlimitdate;
	protected String waitingdaybetlimitdate;
	protected String waitingweekbetlimitdate;
	protected String waitingmonthbetlimitdate;
	protected Double waitingsessionbetlimit;
	protected Double waitingdaybetlimit;
	protected Double waitingweekbetlimit;
	protected Double waitingmonthbetlimit;
	protected String timezone;

	/**
	 * Returns the boxed value; assigning it to an int while it is null throws NullPointerException
	 * on unboxing, and the same holds for every Integer and Double getter here.
	 */
	public Integer getBetlimitallowed() {
		return betlimitallowed;
	}

	/**
	 * Accepts null, which clears the value; no other field is affected.
	 */
	public void setBetlimitallowed(Integer betlimitallowed) {
		this.betlimitallowed = betlimitallowed;
	}

	public Double getSessionbetlimit() {
		return sessionbetlimit;
	}

	public void setSessionbetlimit(Double sessionbetlimit) {
		this.sessionbetlimit = sessionbetlimit;
	}

	public Double getDaybetlimit() {
		return daybetlimit;
	}

	public void setDaybetlimit(Double daybetlimit) {
		this.daybetlimit = daybetlimit;
	}

	public Double getWeekbetlimit() {
		return weekbetlimit;
	}

	public void setWeekbetlimit(Double weekbetlimit) {
		this.weekbetlimit = weekbetlimit;
	}

	public Double getMonthbetlimit() {
		return monthbetlimit;
	}

	public void setMonthbetlimit(Double monthbetlimit) {
		this.monthbetlimit = monthbetlimit;
	}

	public Integer getWaitingbetlimitaction() {
		return waitingbetlimitaction;
	}

	public void setWaitingbetlimitaction(Integer waitingbetlimitaction) {
		this.waitingbetlimitaction = waitingbetlimitaction;
	}

	public Integer getCurrentbetlimitaction() {
		return currentbetlimitaction;
	}

	public void setCurrentbetlimitaction(Integer currentbetlimitaction) {
		this.currentbetlimitaction = currentbetlimitaction;
	}

	public String getBetlimitperiods() {
		return betlimitperiods;
	}

	public void setBetlimitperiods(String betlimitperiods) {
		this.betlimitperiods = betlimitperiods;
	}

	public Integer getBetlimitneeded() {
		return betlimitneeded;
	}

	public void setBetlimitneeded(Integer betlimitneeded) {
		this.betlimitneeded = betlimitneeded;
	}

	public Double getSessionremainingbetlimit() {
		return sessionremainingbetlimit;
	}

	public void setSessionremainingbetlimit(Double sessionremainingbetlimit) {
		this.sessionremainingbetlimit = sessionremainingbetlimit;
	}

	public Double getDailyremainingbetlimit() {
		return dailyremainingbetlimit;
	}

	public void setDailyremainingbetlimit(Double dailyremainingbetlimit) {
		this.dailyremainingbetlimit = dailyremainingbetlimit;
	}

	public Double getWeeklyremainingbetlimit() {
		return weeklyremainingbetlimit;
	}

	public void setWeeklyremainingbetlimit(Double weeklyremainingbetlimit) {
		this.weeklyremainingbetlimit = weeklyremainingbetlimit;
	}

	public Double getMonthlyremainingbetlimit() {
		return monthlyremainingbetlimit;
	}

	public void setMonthlyremainingbetlimit(Double monthlyremainingbetlimit) {
		this.monthlyremainingbetlimit = monthlyremainingbetlimit;
	}

	public String getDailyremainingbetlimitdate() {
		return dailyremainingbetlimitdate;
	}

	public void setDailyremainingbetlimitdate(String dailyremainingbetlimitdate) {
		this.dailyremainingbetlimitdate = dailyremainingbetlimitdate;
	}

	public String getWeeklyremainingbetlimitdate() {
		return weeklyremainingbetlimitdate;
	}

	public void setWeeklyremainingbetlimitdate(String weeklyremainingbetlimitdate) {
		this.weeklyremainingbetlimitdate = weeklyremainingbetlimitdate;
	}

	public String getMonthlyremainingbetlimitdate() {
		return monthlyremainingbetlimitdate;
	}

	public void setMonthlyremainingbetlimitdate(String monthlyremainingbetlimitdate) {
		this.monthlyremainingbetlimitdate = monthlyremainingbetlimitdate;
	}

	/**
	 * Returns the timezone as stored; no other accessor in this class reads it.
	 */
	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * The waiting-limit accessors are declared after timezone rather than next to their fields,
	 * and their position has no effect on behaviour.
	 */
	public String getWaitingdaybetlimitdate() {
		return waitingdaybetlimitdate;
	}

	public void setWaitingdaybetlimitdate(String waitingdaybetlimitdate) {
		this.waitingdaybetlimitdate = waitingdaybetlimitdate;
	}

	public String getWaitingweekbetlimitdate() {
		return waitingweekbetlimitdate;
	}

	public void setWaitingweekbetlimitdate(String waitingweekbetlimitdate) {
		this.waitingweekbetlimitdate = waitingweekbetlimitdate;
	}

	public String getWaitingmonthbetlimitdate() {
		return waitingmonthbetlimitdate;
	}

	public void setWaitingmonthbetlimitdate(String waitingmonthbetlimitdate) {
		this.waitingmonthbetlimitdate = waitingmonthbetlimitdate;
	}

	public Double getWaitingdaybetlimit() {
		return waitingdaybetlimit;
	}

	public void setWaitingdaybetlimit(Double waitingdaybetlimit) {
		this.waitingdaybetlimit = waitingdaybetlimit;
	}

	public Double getWaitingweekbetlimit() {
		return waitingweekbetlimit;
	}

	public void setWaitingweekbetlimit(Double waitingweekbetlimit) {
		this.waitingweekbetlimit = waitingweekbetlimit;
	}

	public Double getWaitingmonthbetlimit() {
		return waitingmonthbetlimit;
	}

	public void setWaitingmonthbetlimit(Double waitingmonthbetlimit) {
		this.waitingmonthbetlimit = waitingmonthbetlimit;
	}

	public String getWaitingsessionbetlimitdate() {
		return waitingsessionbetlimitdate;
	}

	public void setWaitingsessionbetlimitdate(String waitingsessionbetlimitdate) {
		this.waitingsessionbetlimitdate = waitingsessionbetlimitdate;
	}

	public Double getWaitingsessionbetlimit() {
		return waitingsessionbetlimit;
	}

	public void setWaitingsessionbetlimit(Double waitingsessionbetlimit) {
		this.waitingsessionbetlimit = waitingsessionbetlimit;
	}

	/**
	 * Builds the text from all 25 fields in declaration order and closes with the char ']'. Unset
	 * fields print as null: with only daybetlimit set to 50.0, the output contains
	 * "daybetlimit=50.0" and "weekbetlimit=null". Inherited state is not included.
	 */
	@Override
	public String toString() {
		return "SetPlayerBetLimitInfo [betlimitallowed=" + betlimitallowed + ", sessionbetlimit=" + sessionbetlimit + ", daybetlimit=" + daybetlimit + ", weekbetlimit="
				+ weekbetlimit + ", monthbetlimit=" + monthbetlimit + ", waitingbetlimitaction=" + waitingbetlimitaction + ", currentbetlimitaction=" + currentbetlimitaction
				+ ", betlimitperiods=" + betlimitperiods + ", betlimitneeded=" + betlimitneeded + ", sessionremainingbetlimit=" + sessionremainingbetlimit
				+ ", dailyremainingbetlimit=" + dailyremainingbetlimit + ", weeklyremainingbetlimit=" + weeklyremainingbetlimit + ", monthlyremainingbetlimit="
				+ monthlyremainingbetlimit + ", dailyremainingbetlimitdate=" + dailyremainingbetlimitdate + ", weeklyremainingbetlimitdate=" + weeklyremainingbetlimitdate
				+ ", monthlyremainingbetlimitdate=" + monthlyremainingbetlimitdate + ", waitingsessionbetlimitdate=" + waitingsessionbetlimitdate
				+ ", waitingdaybetlimitdate=" + waitingdaybetlimitdate + ", waitingweekbetlimitdate=" + waitingweekbetlimitdate + ", waitingmonthbetlimitdate="
				+ waitingmonthbetlimitdate + ", waitingsessionbetlimit=" + waitingsessionbetlimit + ", waitingdaybetlimit=" + waitingdaybetlimit + ", waitingweekbetlimit="
				+ waitingweekbetlimit + ", waitingmonthbetlimit=" + waitingmonthbetlimit + ", timezone=" + timezone + ']';
	}

}
