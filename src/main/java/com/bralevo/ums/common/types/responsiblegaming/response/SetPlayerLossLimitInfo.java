package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Response data for a set-loss-limit call; every field is nullable, and the class does nothing
 * beyond storing and printing values.
 */
@SuppressWarnings("serial")
public class SetPlayerLossLimitInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

	/**
	 * 1 - loss limit data and treenration history are returned in the log message 0 - user entered non correct data
	 */
	protected Integer losslimitallowed;
	/**
	 * Current session loss limit amount
	 */
	protected Double sessionlosslimit;
	/**
	 * Current waiting session loss limit amount
	 */
	protected Double waitingsessionlosslimit;
	/**
	 * Date when waiting session loss limit period started.
	 */
	protected String waitingsessionlosslimitdate;
	/**
	 * Current day loss limit amount
	 */
	protected Double daylosslimit;
	/**
	 * Current waiting day loss limit amount
	 */
	protected Double waitingdaylosslimit;
	/**
	 * Date when waiting day loss limit period started.
	 */
	protected String waitingdaylosslimitdate;
	/**
	 * Current week loss limit amount
	 */
	protected Double weeklosslimit;
	/**
	 * Current month loss limit amount
	 */
	protected Double monthlosslimit;
	/**
	 * Current waiting week loss limit amount
	 */
	protected Double waitingweeklosslimit;
	/**
	 * Date when waiting week loss limit period started.
	 */
	protected String waitingweeklosslimitdate;
	/**
	 * Current waiting month loss limit amount
	 */
	protected Double waitingmonthlosslimit;
	/**
	 * Date when waiting month loss limit period started.
	 */
	protected String waitingmonthlosslimitdate;
	/**
	 * Waiting loss limit action - 1(close session),2(cooloff session)
	 */
	protected Integer waitinglosslimitaction;
	/**
	 * Current loss limit action - 1(close session),2(cooloff session)
	 */
	protected Integer currentlosslimitaction;
	/**
	 * The list of active periods for which a limit is set. ('s'(for session),'d'(for day), 'w'(for week), 'm'(for
	 * month)) - needed for correct values representation in UI
	 */
	protected String losslimitperiods;
	/**
	 * The needed action for a loss limit (1(allow), 3(block betting)). In case 3(BLOCK) - automatically show block
	 * betting popup window in front-end.
	 */
	protected Integer losslimitneeded;
	/**
	 * Current session remaining loss limit amount (Allow betting amount)
	 */
	protected Double sessionremaininglosslimit;
	/**
	 * Current day remaining loss limit amount (Allow betting amount)
	 */
	protected Double dailyremaininglosslimit;
	/**
	 * Current week remaining loss limit amount (Allow betting amount)
	 */
	protected Double weeklyremaininglosslimit;
	/**
	 * Current month remaining loss limit amount (Allow betting amount)
	 */
	protected Double monthlyremaininglosslimit;
	/**
	 * Date for daily remaining loss limit
	 */
	protected String dailyremaininglosslimitdate;
	/**
	 * Date for weekly remaining loss limit
	 */
	protected String weeklyremaininglosslimitdate;
	/**
	 * Date for monthly remaining loss limit
	 */
	protected String monthlyremaininglosslimitdate;
	/**
	 * Current session, daily, weekly, monthly remaining loss limit values.
	 */
	protected RemainingLossLimit remaininglosslimit;
	/**
	 * System loss limit values - session, day, week and month.
	 */
	protected CasinoLossLimit casinolosslimit;
	/*
	 * Player timezone
	 */
	protected String timezone;

	/**
	 * Integer rather than int, so an unset flag is null; compare with 1 or 0 only after a null
	 * check.
	 */
	public Integer getLosslimitallowed() {
		return losslimitallowed;
	}

	public void setLosslimitallowed(Integer losslimitallowed) {
		this.losslimitallowed = losslimitallowed;
	}

	public Double getSessionlosslimit() {
		return sessionlosslimit;
	}

	public void setSessionlosslimit(Double sessionlosslimit) {
		this.sessionlosslimit = sessionlosslimit;
	}

	public Double getWaitingsessionlosslimit() {
		return waitingsessionlosslimit;
	}

	public void setWaitingsessionlosslimit(Double waitingsessionlosslimit) {
		this.waitingsessionlosslimit = waitingsessionlosslimit;
	}

	public String getWaitingsessionlosslimitdate() {
		return waitingsessionlosslimitdate;
	}

	public void setWaitingsessionlosslimitdate(String waitingsessionlosslimitdate) {
		this.waitingsessionlosslimitdate = waitingsessionlosslimitdate;
	}

	/**
	 * No check links a current limit to its waiting counterpart; each value is stored as given.
	 */
	public Double getDaylosslimit() {
		return daylosslimit;
	}

	public void setDaylosslimit(Double daylosslimit) {
		this.daylosslimit = daylosslimit;
	}

	public Double getWaitingdaylosslimit() {
		return waitingdaylosslimit;
	}

	public void setWaitingdaylosslimit(Double waitingdaylosslimit) {
		this.waitingdaylosslimit = waitingdaylosslimit;
	}

	public String getWaitingdaylosslimitdate() {
		return waitingdaylosslimitdate;
	}

	public void setWaitingdaylosslimitdate(String waitingdaylosslimitdate) {
		this.waitingdaylosslimitdate = waitingdaylosslimitdate;
	}

	public Double getWeeklosslimit() {
		return weeklosslimit;
	}

	public void setWeeklosslimit(Double weeklosslimit) {
		this.weeklosslimit = weeklosslimit;
	}

	public Double getMonthlosslimit() {
		return monthlosslimit;
	}

	public void setMonthlosslimit(Double monthlosslimit) {
		this.monthlosslimit = monthlosslimit;
	}

	public Double getWaitingweeklosslimit() {
		return waitingweeklosslimit;
	}

	public void setWaitingweeklosslimit(Double waitingweeklosslimit) {
		this.waitingweeklosslimit = waitingweeklosslimit;
	}

	public String getWaitingweeklosslimitdate() {
		return waitingweeklosslimitdate;
	}

	public void setWaitingweeklosslimitdate(String waitingweeklosslimitdate) {
		this.waitingweeklosslimitdate = waitingweeklosslimitdate;
	}

	public Double getWaitingmonthlosslimit() {
		return waitingmonthlosslimit;
	}

	public void setWaitingmonthlosslimit(Double waitingmonthlosslimit) {
		this.waitingmonthlosslimit = waitingmonthlosslimit;
	}

	public String getWaitingmonthlosslimitdate() {
		return waitingmonthlosslimitdate;
	}

	public void setWaitingmonthlosslimitdate(String waitingmonthlosslimitdate) {
		this.waitingmonthlosslimitdate = waitingmonthlosslimitdate;
	}

	/**
	 * Action codes are only stored; per the field comments 1 means close session and 2 means
	 * cooloff, and other numbers are not rejected.
	 */
	public Integer getWaitinglosslimitaction() {
		return waitinglosslimitaction;
	}

	public void setWaitinglosslimitaction(Integer waitinglosslimitaction) {
		this.waitinglosslimitaction = waitinglosslimitaction;
	}

	public Integer getCurrentlosslimitaction() {
		return currentlosslimitaction;
	}

	public void setCurrentlosslimitaction(Integer currentlosslimitaction) {
		this.currentlosslimitaction = currentlosslimitaction;
	}

	/**
	 * Per the field comment the periods use the letters s, d, w and m; the string is passed
	 * through and not checked here.
	 */
	public String getLosslimitperiods() {
		return losslimitperiods;
	}

	public void setLosslimitperiods(String losslimitperiods) {
		this.losslimitperiods = losslimitperiods;
	}

	/**
	 * Per the field comment, 3 makes the front end show the block-betting pop-up, so the value
	 * sent controls what the player sees.
	 */
	public Integer getLosslimitneeded() {
		return losslimitneeded;
	}

	public void setLosslimitneeded(Integer losslimitneeded) {
		this.losslimitneeded = losslimitneeded;
	}

	/**
	 * The per-period remaining amounts here overlap with the remaininglosslimit object; neither is
	 * derived from the other, so both should be filled consistently.
	 */
	public Double getSessionremaininglosslimit() {
		return sessionremaininglosslimit;
	}

	public void setSessionremaininglosslimit(Double sessionremaininglosslimit) {
		this.sessionremaininglosslimit = sessionremaininglosslimit;
	}

	public Double getDailyremaininglosslimit() {
		return dailyremaininglosslimit;
	}

	public void setDailyremaininglosslimit(Double dailyremaininglosslimit) {
		this.dailyremaininglosslimit = dailyremaininglosslimit;
	}

	public Double getWeeklyremaininglosslimit() {
		return weeklyremaininglosslimit;
	}

	public void setWeeklyremaininglosslimit(Double weeklyremaininglosslimit) {
		this.weeklyremaininglosslimit = weeklyremaininglosslimit;
	}

	public Double getMonthlyremaininglosslimit() {
		return monthlyremaininglosslimit;
	}

	public void setMonthlyremaininglosslimit(Double monthlyremaininglosslimit) {
		this.monthlyremaininglosslimit = monthlyremaininglosslimit;
	}

	/**
	 * Dates are stored as strings and not parsed here; they are read in the zone given by the
	 * timezone field.
	 */
	public String getDailyremaininglosslimitdate() {
		return dailyremaininglosslimitdate;
	}

	public void setDailyremaininglosslimitdate(String dailyremaininglosslimitdate) {
		this.dailyremaininglosslimitdate = dailyremaininglosslimitdate;
	}

	public String getWeeklyremaininglosslimitdate() {
		return weeklyremaininglosslimitdate;
	}

	public void setWeeklyremaininglosslimitdate(String weeklyremaininglosslimitdate) {
		this.weeklyremaininglosslimitdate = weeklyremaininglosslimitdate;
	}

	public String getMonthlyremaininglosslimitdate() {
		return monthlyremaininglosslimitdate;
	}

	public void setMonthlyremaininglosslimitdate(String monthlyremaininglosslimitdate) {
		this.monthlyremaininglosslimitdate = monthlyremaininglosslimitdate;
	}

	/**
	 * Returns the held object itself, so changes made through it by a caller also change this
	 * response.
	 */
	public RemainingLossLimit getRemaininglosslimit() {
		return remaininglosslimit;
	}

	public void setRemaininglosslimit(RemainingLossLimit remaininglosslimit) {
		this.remaininglosslimit = remaininglosslimit;
	}

	/**
	 * Returns the held object itself, shared with the caller just as the remaining loss limit
	 * object is.
	 */
	public CasinoLossLimit getCasinolosslimit() {
		return casinolosslimit;
	}

	public void setCasinolosslimit(CasinoLossLimit casinolosslimit) {
		this.casinolosslimit = casinolosslimit;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public String toString() {
		// Nested objects print through their own toString; a null one prints as "null" and does
		// not throw.
		return "SetPlayerLossLimitInfo [losslimitallowed=" + losslimitallowed + ", sessionlosslimit=" + sessionlosslimit
				+ ", waitingsessionlosslimit=" + waitingsessionlosslimit + ", waitingsessionlosslimitdate="
				+ waitingsessionlosslimitdate + ", daylosslimit=" + daylosslimit + ", waitingdaylosslimit="
				+ waitingdaylosslimit + ", waitingdaylosslimitdate=" + waitingdaylosslimitdate + ", weeklosslimit="
				+ weeklosslimit + ", monthlosslimit=" + monthlosslimit + ", waitingweeklosslimit="
				+ waitingweeklosslimit + ", waitingweeklosslimitdate=" + waitingweeklosslimitdate
				+ ", waitingmonthlosslimit=" + waitingmonthlosslimit + ", waitingmonthlosslimitdate="
				+ waitingmonthlosslimitdate + ", waitinglosslimitaction=" + waitinglosslimitaction
				+ ", currentlosslimitaction=" + currentlosslimitaction + ", losslimitperiods=" + losslimitperiods
				+ ", losslimitneeded=" + losslimitneeded + ", sessionremaininglosslimit=" + sessionremaininglosslimit
				+ ", dailyremaininglosslimit=" + dailyremaininglosslimit + ", weeklyremaininglosslimit="
				+ weeklyremaininglosslimit + ", monthlyremaininglosslimit=" + monthlyremaininglosslimit
				+ ", dailyremaininglosslimitdate=" + dailyremaininglosslimitdate + ", weeklyremaininglosslimitdate="
				+ weeklyremaininglosslimitdate + ", monthlyremaininglosslimitdate=" + monthlyremaininglosslimitdate
				+ ", remaininglosslimit=" + remaininglosslimit + ", casinolosslimit=" + casinolosslimit + ", timezone="
				+ timezone + "]";
	}

}
