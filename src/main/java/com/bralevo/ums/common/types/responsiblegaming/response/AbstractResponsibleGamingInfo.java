package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Abstract responsible gaming info
 */
public abstract class AbstractResponsibleGamingInfo 
		extends AbstractCorrelationIdInfo 
		implements ISynchronousCorrelationIdData {

	/**
	 * Every field is a wrapper type (String, Integer, Double, or a nested object) and none is
	 * initialised, so each one starts as null and stays null until its setter is called. Readers
	 * must treat null as "not supplied" and unbox Integer or Double values only after a null
	 * check.
	 */
	protected String sessiondurationperiod;
	protected Integer sessiontimerallowed;
	protected Integer losslimitallowed;
	protected Integer betlimitallowed;
	protected Integer depositlimitallowed;
	protected String depositlimitallowedlimits;
	protected String depositlimitstart;
	protected Integer sessionduration;
	protected Integer sessiondurationaction;
	/**
	 * Money amounts are held as Double, a binary floating type. Sums can pick up rounding error:
	 * 0.1 + 0.2 gives 0.30000000000000004, not 0.3. Compare or subtract these values with that in
	 * mind.
	 */
	protected Double sessionlosslimit;
	protected Double waitingsessionlosslimit;
	/**
	 * Dates and periods in this class are plain Strings that are stored and returned unchanged.
	 * Nothing here parses them, so their format is only what the producer wrote.
	 */
	protected String waitingsessionlosslimitdate;
	protected Double daylosslimit;
	protected Double waitingdaylosslimit;
	protected String waitingdaylosslimitdate;
	protected Double weeklosslimit;
	protected Double monthlosslimit;
	protected Double waitingweeklosslimit;
	protected String waitingweeklosslimitdate;
	protected Double waitingmonthlosslimit;
	protected String waitingmonthlosslimitdate;
	protected Integer waitinglosslimitaction;
	protected Integer currentlosslimitaction;
	protected Double sessionbetlimit;
	protected Double daybetlimit;
	protected Double weekbetlimit;
	protected Double monthbetlimit;
	protected Integer waitingbetlimitaction;
	protected Integer currentbetlimitaction;
	protected String depositlimittimeperiod;
	protected Double depositlimitamount;
	protected Double depositlimitremaining;
	protected String depositlimitperiodstart;
	protected String waitingdepositlimittimeperiod;
	protected Double waitingdepositlimitamount;
	protected String waitingdepositlimitperiodstart;
	protected String losslimitperiods;
	protected String depositlimitperiods;
	protected String betlimitperiods;
	protected String singlebetlimitperiods;
	protected Integer depositlimitneeded;
	protected Integer losslimitneeded;
	protected Integer betlimitneeded;
	protected Integer singlebetlimitneeded;
	protected Double singlebetamount;
	protected String singlebetperiod;
	protected String singlebetstartdate;
	protected String singlebetenddate;
	protected Integer remindgamelimitsonlogin;
	protected Integer remindgamelimitsduringsession;
	protected String casinoselfexclusionenddate;
	protected String pokerselfexclusionenddate;
	protected Double sessionremaininglosslimit;
	protected Double dailyremaininglosslimit;
	protected Double weeklyremaininglosslimit;
	protected Double monthlyremaininglosslimit;
	protected String dailyremaininglosslimitdate;
	protected String weeklyremaininglosslimitdate;
	protected String monthlyremaininglosslimitdate;
	protected Double sessionremainingbetlimit;
	protected Double dailyremainingbetlimit;
	protected Double weeklyremainingbetlimit;
	protected Double monthlyremainingbetlimit;
	protected String dailyremainingbetlimitdate;
	protected String weeklyremainingbetlimitdate;
	protected String monthlyremainingbetlimitdate;
	protected Integer depositlimitneededmultiple;
	protected Double casinodefaultdepositlimitday;
	protected Double casinodefaultdepositlimitweek;
	protected Double casinodefaultdepositlimitmonth;
	protected Double casinodefaultdepositlimitoverride;
	protected Double daydepositlimit;
	protected Double weekdepositlimit;
	protected Double monthdepositlimit;
	protected String daydepositlimitdate;
	protected String weekdepositlimitdate;
	protected String monthdepositlimitdate;
	protected Double dayremainingdepositlimit;
	protected Double weekremainingdepositlimit;
	protected Double monthremainingdepositlimit;
	protected String waitingdaydepositlimitdate;
	protected String waitingweekdepositlimitdate;
	protected String waitingmonthdepositlimitdate;
	protected Double waitingdaydepositlimit;
	protected Double waitingweekdepositlimit;
	protected Double waitingmonthdepositlimit;
	protected String daydepositlimitperiodstart;
	protected String weekdepositlimitperiodstart;
	protected String monthdepositlimitperiodstart;
	/**
	 * The nested limit objects are held by reference. The getter returns the same instance the
	 * setter received, so changing it from outside also changes this object's state.
	 */
	protected RemainingLossLimit remaininglosslimit;
	protected CasinoLossLimit casinolosslimit;
	protected Integer autowithdrawlimitallowed;
	protected Integer autowithdrawlimitneeded;
	protected Double autowithdrawminlimit;
	protected Double autowithdrawminamount;
	/** Automatic withdrawal limit (currently active one) */
	protected Double autowithdrawlimit;
	/** startdate of the withdrawal limit */
	protected String autowithdrawlimitstartdate;
	/** pending automatic withdrawal limit */
	protected Double autowithdrawpendinglimit;
	/** startdate of the pending withdrawal limit */
	protected String autowithdrawpendinglimitstartdate;
	protected Double autowithdrawamountleftonbalance;
	protected Double autowithdrawpendingamountleftonbalance;
	protected String sessiontimeractivationperiodend;
	protected String sessionactivationperiod;
	protected String sessiontimeraction;
	protected Double depositlimiteffectiveremaining;
	/** pending session bet limit. */
	protected Double waitingsessionbetlimit;
	/** pending day bet limit. */
	protected Double waitingdaybetlimit;
	/** pending week bet limit. */
	protected Double waitingweekbetlimit;
	/** pending month bet limit. */
	protected Double waitingmonthbetlimit;
	/** pending day bet limit date. */
	protected String waitingdaybetlimitdate;
	/** pending week bet limit date. */
	protected String waitingweekbetlimitdate;
	/** pending month bet limit date. */
	protected String waitingmonthbetlimitdate;
	/** pending session bet limit date. */
	protected String waitingsessionbetlimitdate;

	/** User's time zone. */
	protected String timezone;
	/**
	 * The version is a Double like the amounts and is passed through unchanged. Nothing in this
	 * class reads it or compares it.
	 */
	protected Double version;

	/**
	 * @return the sessiontimerallowed
	 */
	public Integer getSessiontimerallowed() {
		return sessiontimerallowed;
	}
	/**
	 * @param sessiontimerallowed the sessiontimerallowed to set
	 */
	public void setSessiontimerallowed(Integer sessiontimerallowed) {
		// None of the setters validate their input. Null, negative and zero values are all stored
		// as given, and any range rules must be applied by the caller.
		this.sessiontimerallowed = sessiontimerallowed;
	}
	/**
	 * @return the losslimitallowed
	 */
	public Integer getLosslimitallowed() {
		return losslimitallowed;
	}
	/**
	 * @param losslimitallowed the losslimitallowed to set
	 */
	public void setLosslimitallowed(Integer losslimitallowed) {
		this.losslimitallowed = losslimitallowed;
	}
	/**
	 * @return the betlimitallowed
	 */
	public Integer getBetlimitallowed() {
		return betlimitallowed;
	}
	/**
	 * @param betlimitallowed the betlimitallowed to set
	 */
	public void setBetlimitallowed(Integer betlimitallowed) {
		this.betlimitallowed = betlimitallowed;
	}
	/**
	 * @return the depositlimitallowed
	 */
	public Integer getDepositlimitallowed() {
		return depositlimitallowed;
	}
	/**
	 * @param depositlimitallowed the depositlimitallowed to set
	 */
	public void setDepositlimitallowed(Integer depositlimitallowed) {
		this.depositlimitallowed = depositlimitallowed;
	}
	/**
	 * @return the depositlimitallowedlimits
	 */
	public String getDepositlimitallowedlimits() {
		return depositlimitallowedlimits;
	}
	/**
	 * @param depositlimitallowedlimits the depositlimitallowedlimits to set
	 */
	public void setDepositlimitallowedlimits(String depositlimitallowedlimits) {
		this.depositlimitallowedlimits = depositlimitallowedlimits;
	}
	/**
	 * @return the depositlimitstart
	 */
	public String getDepositlimitstart() {
		return depositlimitstart;
	}
	/**
	 * @param depositlimitstart the depositlimitstart to set
	 */
	public void setDepositlimitstart(String depositlimitstart) {
		this.depositlimitstart = depositlimitstart;
	}
	/**
	 * @return the sessionduration
	 */
	public Integer getSessionduration() {
		return sessionduration;
	}
	/**
	 * @param sessionduration the sessionduration to set
	 */
	public void setSessionduration(Integer sessionduration) {
		this.sessionduration = sessionduration;
	}
	/**
	 * @return the sessiondurationaction
	 */
	public Integer getSessiondurationaction() {
		return sessiondurationaction;
	}
	/**
	 * @param sessiondurationaction the sessiondurationaction to set
	 */
	public void setSessiondurationaction(Integer sessiondurationaction) {
		this.sessiondurationaction = sessiondurationaction;
	}
	/**
	 * @return the sessionlosslimit
	 */
	public Double getSessionlosslimit() {
		return sessionlosslimit;
	}
	/**
	 * @param sessionlosslimit the sessionlosslimit to set
	 */
	public void setSessionlosslimit(Double sessionlosslimit) {
		this.sessionlosslimit = sessionlosslimit;
	}
	/**
	 * @return the waitingsessionlosslimit
	 */
	public Double getWaitingsessionlosslimit() {
		return waitingsessionlosslimit;
	}
	/**
	 * @param waitingsessionlosslimit the waitingsessionlosslimit to set
	 */
	public void setWaitingsessionlosslimit(Double waitingsessionlosslimit) {
		this.waitingsessionlosslimit = waitingsessionlosslimit;
	}
	/**
	 * @return the waitingsessionlosslimitdate
	 */
	public String getWaitingsessionlosslimitdate() {
		return waitingsessionlosslimitdate;
	}
	/**
	 * @param waitingsessionlosslimitdate the waitingsessionlosslimitdate to set
	 */
	public void setWaitingsessionlosslimitdate(String waitingsessionlosslimitdate) {
		this.waitingsessionlosslimitdate = waitingsessionlosslimitdate;
	}
	/**
	 * @return the daylosslimit
	 */
	public Double getDaylosslimit() {
		return daylosslimit;
	}
	/**
	 * @param daylosslimit the daylosslimit to set
	 */
	public void setDaylosslimit(Double daylosslimit) {
		this.daylosslimit = daylosslimit;
	}
	/**
	 * @return the waitingdaylosslimit
	 */
	public Double getWaitingdaylosslimit() {
		return waitingdaylosslimit;
	}
	/**
	 * @param waitingdaylosslimit the waitingdaylosslimit to set
	 */
	public void setWaitingdaylosslimit(Double waitingdaylosslimit) {
		this.waitingdaylosslimit = waitingdaylosslimit;
	}
	/**
	 * @return the waitingdaylosslimitdate
	 */
	public String getWaitingdaylosslimitdate() {
		return waitingdaylosslimitdate;
	}
	/**
	 * @param waitingdaylosslimitdate the waitingdaylosslimitdate to set
	 */
	public void setWaitingdaylosslimitdate(String waitingdaylosslimitdate) {
		this.waitingdaylosslimitdate = waitingdaylosslimitdate;
	}
	/**
	 * @return the weeklosslimit
	 */
	public Double getWeeklosslimit() {
		return weeklosslimit;
	}
	/**
	 * @param weeklosslimit the weeklosslimit to set
	 */
	public void setWeeklosslimit(Double weeklosslimit) {
		this.weeklosslimit = weeklosslimit;
	}
	/**
	 * @return the monthlosslimit
	 */
	public Double getMonthlosslimit() {
		return monthlosslimit;
	}
	/**
	 * @param monthlosslimit the monthlosslimit to set
	 */
	public void setMonthlosslimit(Double monthlosslimit) {
		this.monthlosslimit = monthlosslimit;
	}
	/**
	 * @return the waitingweeklosslimit
	 */
	public Double getWaitingweeklosslimit() {
		return waitingweeklosslimit;
	}
	/**
	 * @param waitingweeklosslimit the waitingweeklosslimit to set
	 */
	public void setWaitingweeklosslimit(Double waitingweeklosslimit) {
		this.waitingweeklosslimit = waitingweeklosslimit;
	}
	/**
	 * @return the waitingweeklosslimitdate
	 */
	public String getWaitingweeklosslimitdate() {
		return waitingweeklosslimitdate;
	}
	/**
	 * @param waitingweeklosslimitdate the waitingweeklosslimitdate to set
	 */
	public void setWaitingweeklosslimitdate(String waitingweeklosslimitdate) {
		this.waitingweeklosslimitdate = waitingweeklosslimitdate;
	}
	/**
	 * @return the waitingmonthlosslimit
	 */
	public Double getWaitingmonthlosslimit() {
		return waitingmonthlosslimit;
	}
	/**
	 * @param waitingmonthlosslimit the waitingmonthlosslimit to set
	 */
	public void setWaitingmonthlosslimit(Double waitingmonthlosslimit) {
		this.waitingmonthlosslimit = waitingmonthlosslimit;
	}
	/**
	 * @return the waitingmonthlosslimitdate
	 */
	public String getWaitingmonthlosslimitdate() {
		return waitingmonthlosslimitdate;
	}
	/**
	 * @param waitingmonthlosslimitdate the waitingmonthlosslimitdate to set
	 */
	public void setWaitingmonthlosslimitdate(String waitingmonthlosslimitdate) {
		this.waitingmonthlosslimitdate = waitingmonthlosslimitdate;
	}
	/**
	 * @return the waitinglosslimitaction
	 */
	public Integer getWaitinglosslimitaction() {
		return waitinglosslimitaction;
	}
	/**
	 * @param waitinglosslimitaction the waitinglosslimitaction to set
	 */
	public void setWaitinglosslimitaction(Integer waitinglosslimitaction) {
		this.waitinglosslimitaction = waitinglosslimitaction;
	}
	/**
	 * @return the currentlosslimitaction
	 */
	public Integer getCurrentlosslimitaction() {
		return currentlosslimitaction;
	}
	/**
	 * @param currentlosslimitaction the currentlosslimitaction to set
	 */
	public void setCurrentlosslimitaction(Integer currentlosslimitaction) {
		this.currentlosslimitaction = currentlosslimitaction;
	}
	/**
	 * @return the sessionbetlimit
	 */
	public Double getSessionbetlimit() {
		return sessionbetlimit;
	}
	/**
	 * @param sessionbetlimit the sessionbetlimit to set
	 */
	public void setSessionbetlimit(Double sessionbetlimit) {
		this.sessionbetlimit = sessionbetlimit;
	}
	/**
	 * @return the daybetlimit
	 */
	public Double getDaybetlimit() {
		return daybetlimit;
	}
	/**
	 * @param daybetlimit the daybetlimit to set
	 */
	public void setDaybetlimit(Double daybetlimit) {
		this.daybetlimit = daybetlimit;
	}
	/**
	 * @return the weekbetlimit
	 */
	public Double getWeekbetlimit() {
		return weekbetlimit;
	}
	/**
	 * @param weekbetlimit the weekbetlimit to set
	 */
	public void setWeekbetlimit(Double weekbetlimit) {
		this.weekbetlimit = weekbetlimit;
	}
	/**
	 * @return the monthbetlimit
	 */
	public Double getMonthbetlimit() {
		return monthbetlimit;
	}
	/**
	 * @param monthbetlimit the monthbetlimit to set
	 */
	public void setMonthbetlimit(Double monthbetlimit) {
		this.monthbetlimit = monthbetlimit;
	}
	/**
	 * @return the waitingbetlimitaction
	 */
	public Integer getWaitingbetlimitaction() {
		return waitingbetlimitaction;
	}
	/**
	 * @param waitingbetlimitaction the waitingbetlimitaction to set
	 */
	public void setWaitingbetlimitaction(Integer waitingbetlimitaction) {
		this.waitingbetlimitaction = waitingbetlimitaction;
	}
	/**
	 * @return the currentbetlimitaction
	 */
	public Integer getCurrentbetlimitaction() {
		return currentbetlimitaction;
	}
	/**
	 * @param currentbetlimitaction the currentbetlimitaction to set
	 */
	public void setCurrentbetlimitaction(Integer currentbetlimitaction) {
		this.currentbetlimitaction = currentbetlimitaction;
	}
	/**
	 * @return the depositlimittimeperiod
	 */
	public String getDepositlimittimeperiod() {
		return depositlimittimeperiod;
	}
	/**
	 * @param depositlimittimeperiod the depositlimittimeperiod to set
	 */
	public void setDepositlimittimeperiod(String depositlimittimeperiod) {
		this.depositlimittimeperiod = depositlimittimeperiod;
	}
	/**
	 * @return the depositlimitamount
	 */
	public Double getDepositlimitamount() {
		return depositlimitamount;
	}
	/**
	 * @param depositlimitamount the depositlimitamount to set
	 */
	public void setDepositlimitamount(Double depositlimitamount) {
		this.depositlimitamount = depositlimitamount;
	}
	/**
	 * @return the depositlimitremaining
	 */
	public Double getDepositlimitremaining() {
		return depositlimitremaining;
	}
	/**
	 * @param depositlimitremaining the depositlimitremaining to set
	 */
	public void setDepositlimitremaining(Double depositlimitremaining) {
		this.depositlimitremaining = depositlimitremaining;
	}
	/**
	 * @return the depositlimitperiodstart
	 */
	public String getDepositlimitperiodstart() {
		return depositlimitperiodstart;
	}
	/**
	 * @param depositlimitperiodstart the depositlimitperiodstart to set
	 */
	public void setDepositlimitperiodstart(String depositlimitperiodstart) {
		this.depositlimitperiodstart = depositlimitperiodstart;
	}
	/**
	 * @return the waitingdepositlimittimeperiod
	 */
	public String getWaitingdepositlimittimeperiod() {
		return waitingdepositlimittimeperiod;
	}
	/**
	 * @param waitingdepositlimittimeperiod the waitingdepositlimittimeperiod to set
	 */
	public void setWaitingdepositlimittimeperiod(String waitingdepositlimittimeperiod) {
		this.waitingdepositlimittimeperiod = waitingdepositlimittimeperiod;
	}
	/**
	 * @return the waitingdepositlimitperiodstart
	 */
	public String getWaitingdepositlimitperiodstart() {
		return waitingdepositlimitperiodstart;
	}
	/**
	 * @param waitingdepositlimitperiodstart the waitingdepositlimitperiodstart to set
	 */
	public void setWaitingdepositlimitperiodstart(String waitingdepositlimitperiodstart) {
		this.waitingdepositlimitperiodstart = waitingdepositlimitperiodstart;
	}
	/**
	 * @return the losslimitperiods
	 */
	public String getLosslimitperiods() {
		return losslimitperiods;
	}
	/**
	 * @param losslimitperiods the losslimitperiods to set
	 */
	public void setLosslimitperiods(String losslimitperiods) {
		this.losslimitperiods = losslimitperiods;
	}
	/**
	 * @return the depositlimitperiods
	 */
	public String getDepositlimitperiods() {
		return depositlimitperiods;
	}
	/**
	 * @param depositlimitperiods the depositlimitperiods to set
	 */
	public void setDepositlimitperiods(String depositlimitperiods) {
		this.depositlimitperiods = depositlimitperiods;
	}
	/**
	 * @return the betlimitperiods
	 */
	public String getBetlimitperiods() {
		return betlimitperiods;
	}
	/**
	 * @param betlimitperiods the betlimitperiods to set
	 */
	public void setBetlimitperiods(String betlimitperiods) {
		this.betlimitperiods = betlimitperiods;
	}
	/**
	 * @return the singlebetlimitperiods
	 */
	public String getSinglebetlimitperiods() {
		return singlebetlimitperiods;
	}
	/**
	 * @param singlebetlimitperiods the singlebetlimitperiods to set
	 */
	public void setSinglebetlimitperiods(String singlebetlimitperiods) {
		this.singlebetlimitperiods = singlebetlimitperiods;
	}
	/**
	 * @return the depositlimitneeded
	 */
	public Integer getDepositlimitneeded() {
		return depositlimitneeded;
	}
	/**
	 * @param depositlimitneeded the depositlimitneeded to set
	 */
	public void setDepositlimitneeded(Integer depositlimitneeded) {
		this.depositlimitneeded = depositlimitneeded;
	}
	/**
	 * @return the losslimitneeded
	 */
	public Integer getLosslimitneeded() {
		return losslimitneeded;
	}
	/**
	 * @param losslimitneeded the losslimitneeded to set
	 */
	public void setLosslimitneeded(Integer losslimitneeded) {
		this.losslimitneeded = losslimitneeded;
	}
	/**
	 * @return the betlimitneeded
	 */
	public Integer getBetlimitneeded() {
		return betlimitneeded;
	}
	/**
	 * @param betlimitneeded the betlimitneeded to set
	 */
	public void setBetlimitneeded(Integer betlimitneeded) {
		this.betlimitneeded = betlimitneeded;
	}
	/**
	 * @return the singlebetlimitneeded
	 */
	public Integer getSinglebetlimitneeded() {
		return singlebetlimitneeded;
	}
	/**
	 * @param singlebetlimitneeded the singlebetlimitneeded to set
	 */
	public void setSinglebetlimitneeded(Integer singlebetlimitneeded) {
		this.singlebetlimitneeded = singlebetlimitneeded;
	}
	/**
	 * @return the singlebetamount
	 */
	public Double getSinglebetamount() {
		return singlebetamount;
	}
	/**
	 * @param singlebetamount the singlebetamount to set
	 */
	public void setSinglebetamount(Double singlebetamount) {
		this.singlebetamount = singlebetamount;
	}
	/**
	 * @return the singlebetperiod
	 */
	public String getSinglebetperiod() {
		return singlebetperiod;
	}
	/**
	 * @param singlebetperiod the singlebetperiod to set
	 */
	public void setSinglebetperiod(String singlebetperiod) {
		this.singlebetperiod = singlebetperiod;
	}
	/**
	 * @return the singlebetstartdate
	 */
	public String getSinglebetstartdate() {
		return singlebetstartdate;
	}
	/**
	 * @param singlebetstartdate the singlebetstartdate to set
	 */
	public void setSinglebetstartdate(String singlebetstartdate) {
		this.singlebetstartdate = singlebetstartdate;
	}
	/**
	 * @return the singlebetenddate
	 */
	public String getSinglebetenddate() {
		return singlebetenddate;
	}
	/**
	 * @param singlebetenddate the singlebetenddate to set
	 */
	public void setSinglebetenddate(String singlebetenddate) {
		this.singlebetenddate = singlebetenddate;
	}
	/**
	 * @return the remindgamelimitsonlogin
	 */
	public Integer getRemindgamelimitsonlogin() {
		return remindgamelimitsonlogin;
	}
	/**
	 * @param remindgamelimitsonlogin the remindgamelimitsonlogin to set
	 */
	public void setRemindgamelimitsonlogin(Integer remindgamelimitsonlogin) {
		this.remindgamelimitsonlogin = remindgamelimitsonlogin;
	}
	/**
	 * @return the remindgamelimitsduringsession
	 */
	public Integer getRemindgamelimitsduringsession() {
		return remindgamelimitsduringsession;
	}
	/**
	 * @param remindgamelimitsduringsession the remindgamelimitsduringsession to set
	 */
	public void setRemindgamelimitsduringsession(Integer remindgamelimitsduringsession) {
		this.remindgamelimitsduringsession = remindgamelimitsduringsession;
	}
	/**
	 * @return the casinoselfexclusionenddate
	 */
	public String getCasinoselfexclusionenddate() {
		return casinoselfexclusionenddate;
	}
	/**
	 * @param casinoselfexclusionenddate the casinoselfexclusionenddate to set
	 */
	public void setCasinoselfexclusionenddate(String casinoselfexclusionenddate) {
		this.casinoselfexclusionenddate = casinoselfexclusionenddate;
	}
	/**
	 * @return the pokerselfexclusionenddate
	 */
	public String getPokerselfexclusionenddate() {
		return pokerselfexclusionenddate;
	}
	/**
	 * @param pokerselfexclusionenddate the pokerselfexclusionenddate to set
	 */
	public void setPokerselfexclusionenddate(String pokerselfexclusionenddate) {
		this.pokerselfexclusionenddate = pokerselfexclusionenddate;
	}
	/**
	 * @return the sessionremaininglosslimit
	 */
	public Double getSessionremaininglosslimit() {
		return sessionremaininglosslimit;
	}
	/**
	 * @param sessionremaininglosslimit the sessionremaininglosslimit to set
	 */
	public void setSessionremaininglosslimit(Double sessionremaininglosslimit) {
		this.sessionremaininglosslimit = sessionremaininglosslimit;
	}
	/**
	 * @return the dailyremaininglosslimit
	 */
	public Double getDailyremaininglosslimit() {
		return dailyremaininglosslimit;
	}
	/**
	 * @param dailyremaininglosslimit the dailyremaininglosslimit to set
	 */
	public void setDailyremaininglosslimit(Double dailyremaininglosslimit) {
		this.dailyremaininglosslimit = dailyremaininglosslimit;
	}
	/**
	 * @return the weeklyremaininglosslimit
	 */
	public Double getWeeklyremaininglosslimit() {
		return weeklyremaininglosslimit;
	}
	/**
	 * @param weeklyremaininglosslimit the weeklyremaininglosslimit to set
	 */
	public void setWeeklyremaininglosslimit(Double weeklyremaininglosslimit) {
		this.weeklyremaininglosslimit = weeklyremaininglosslimit;
	}
	/**
	 * @return the monthlyremaininglosslimit
	 */
	public Double getMonthlyremaininglosslimit() {
		return monthlyremaininglosslimit;
	}
	/**
	 * @param monthlyremaininglosslimit the monthlyremaininglosslimit to set
	 */
	public void setMonthlyremaininglosslimit(Double monthlyremaininglosslimit) {
		this.monthlyremaininglosslimit = monthlyremaininglosslimit;
	}
	/**
	 * @return the dailyremaininglosslimitdate
	 */
	public String getDailyremaininglosslimitdate() {
		return dailyremaininglosslimitdate;
	}
	/**
	 * @param dailyremaininglosslimitdate the dailyremaininglosslimitdate to set
	 */
	public void setDailyremaininglosslimitdate(String dailyremaininglosslimitdate) {
		this.dailyremaininglosslimitdate = dailyremaininglosslimitdate;
	}
	/**
	 * @return the weeklyremaininglosslimitdate
	 */
	public String getWeeklyremaininglosslimitdate() {
		return weeklyremaininglosslimitdate;
	}
	/**
	 * @param weeklyremaininglosslimitdate the weeklyremaininglosslimitdate to set
	 */
	public void setWeeklyremaininglosslimitdate(String weeklyremaininglosslimitdate) {
		this.weeklyremaininglosslimitdate = weeklyremaininglosslimitdate;
	}
	/**
	 * @return the monthlyremaininglosslimitdate
	 */
	public String getMonthlyremaininglosslimitdate() {
		return monthlyremaininglosslimitdate;
	}
	/**
	 * @param monthlyremaininglosslimitdate the monthlyremaininglosslimitdate to set
	 */
	public void setMonthlyremaininglosslimitdate(String monthlyremaininglosslimitdate) {
		this.monthlyremaininglosslimitdate = monthlyremaininglosslimitdate;
	}
	/**
	 * @return the sessionremainingbetlimit
	 */
	public Double getSessionremainingbetlimit() {
		return sessionremainingbetlimit;
	}
	/**
	 * @param sessionremainingbetlimit the sessionremainingbetlimit to set
	 */
	public void setSessionremainingbetlimit(Double sessionremainingbetlimit) {
		this.sessionremainingbetlimit = sessionremainingbetlimit;
	}
	/**
	 * @return the dailyremainingbetlimit
	 */
	public Double getDailyremainingbetlimit() {
		return dailyremainingbetlimit;
	}
	/**
	 * @param dailyremainingbetlimit the dailyremainingbetlimit to set
	 */
	public void setDailyremainingbetlimit(Double dailyremainingbetlimit) {
		this.dailyremainingbetlimit = dailyremainingbetlimit;
	}
	/**
	 * @return the weeklyremainingbetlimit
	 */
	public Double getWeeklyremainingbetlimit() {
		return weeklyremainingbetlimit;
	}
	/**
	 * @param weeklyremainingbetlimit the weeklyremainingbetlimit to set
	 */
	public void setWeeklyremainingbetlimit(Double weeklyremainingbetlimit) {
		this.weeklyremainingbetlimit = weeklyremainingbetlimit;
	}
	/**
	 * @return the monthlyremainingbetlimit
	 */
	public Double getMonthlyremainingbetlimit() {
		return monthlyremainingbetlimit;
	}
	/**
	 * @param monthlyremainingbetlimit the monthlyremainingbetlimit to set
	 */
	public void setMonthlyremainingbetlimit(Double monthlyremainingbetlimit) {
		this.monthlyremainingbetlimit = monthlyremainingbetlimit;
	}
	/**
	 * @return the dailyremainingbetlimitdate
	 */
	public String getDailyremainingbetlimitdate() {
		return dailyremainingbetlimitdate;
	}
	/**
	 * @param dailyremainingbetlimitdate the dailyremainingbetlimitdate to set
	 */
	public void setDailyremainingbetlimitdate(String dailyremainingbetlimitdate) {
		this.dailyremainingbetlimitdate = dailyremainingbetlimitdate;
	}
	/**
	 * @return the weeklyremainingbetlimitdate
	 */
	public String getWeeklyremainingbetlimitdate() {
		return weeklyremainingbetlimitdate;
	}
	/**
	 * @param weeklyremainingbetlimitdate the weeklyremainingbetlimitdate to set
	 */
	public void setWeeklyremainingbetlimitdate(String weeklyremainingbetlimitdate) {
		this.weeklyremainingbetlimitdate = weeklyremainingbetlimitdate;
	}
	/**
	 * @return the monthlyremainingbetlimitdate
	 */
	public String getMonthlyremainingbetlimitdate() {
		return monthlyremainingbetlimitdate;
	}
	/**
	 * @param monthlyremainingbetlimitdate the monthlyremainingbetlimitdate to set
	 */
	public void setMonthlyremainingbetlimitdate(String monthlyremainingbetlimitdate) {
		this.monthlyremainingbetlimitdate = monthlyremainingbetlimitdate;
	}
	/**
	 * @return the depositlimitneededmultiple
	 */
	public Integer getDepositlimitneededmultiple() {
		return depositlimitneededmultiple;
	}
	/**
	 * @param depositlimitneededmultiple the depositlimitneededmultiple to set
	 */
	public void setDepositlimitneededmultiple(Integer depositlimitneededmultiple) {
		this.depositlimitneededmultiple = depositlimitneededmultiple;
	}
	/**
	 * @return the casinodefaultdepositlimitoverride
	 */
	public Double getCasinodefaultdepositlimitoverride() {
		return casinodefaultdepositlimitoverride;
	}
	/**
	 * @param casinodefaultdepositlimitoverride the casinodefaultdepositlimitoverride to set
	 */
	public void setCasinodefaultdepositlimitoverride(Double casinodefaultdepositlimitoverride) {
		this.casinodefaultdepositlimitoverride = casinodefaultdepositlimitoverride;
	}
	/**
	 * @return the daydepositlimit
	 */
	public Double getDaydepositlimit() {
		return daydepositlimit;
	}
	/**
	 * @param daydepositlimit the daydepositlimit to set
	 */
	public void setDaydepositlimit(Double daydepositlimit) {
		this.daydepositlimit = daydepositlimit;
	}
	/**
	 * @return the weekdepositlimit
	 */
	public Double getWeekdepositlimit() {
		return weekdepositlimit;
	}
	/**
	 * @param weekdepositlimit the weekdepositlimit to set
	 */
	public void setWeekdepositlimit(Double weekdepositlimit) {
		this.weekdepositlimit = weekdepositlimit;
	}
	/**
	 * @return the monthdepositlimit
	 */
	public Double getMonthdepositlimit() {
		return monthdepositlimit;
	}
	/**
	 * @param monthdepositlimit the monthdepositlimit to set
	 */
	public void setMonthdepositlimit(Double monthdepositlimit) {
		this.monthdepositlimit = monthdepositlimit;
	}
	/**
	 * @return the daydepositlimitdate
	 */
	public String getDaydepositlimitdate() {
		return daydepositlimitdate;
	}
	/**
	 * @param daydepositlimitdate the daydepositlimitdate to set
	 */
	public void setDaydepositlimitdate(String daydepositlimitdate) {
		this.daydepositlimitdate = daydepositlimitdate;
	}
	/**
	 * @return the weekdepositlimitdate
	 */
	public String getWeekdepositlimitdate() {
		return weekdepositlimitdate;
	}
	/**
	 * @param weekdepositlimitdate the weekdepositlimitdate to set
	 */
	public void setWeekdepositlimitdate(String weekdepositlimitdate) {
		this.weekdepositlimitdate = weekdepositlimitdate;
	}
	/**
	 * @return the monthdepositlimitdate
	 */
	public String getMonthdepositlimitdate() {
		return monthdepositlimitdate;
	}
	/**
	 * @param monthdepositlimitdate the monthdepositlimitdate to set
	 */
	public void setMonthdepositlimitdate(String monthdepositlimitdate) {
		this.monthdepositlimitdate = monthdepositlimitdate;
	}
	/**
	 * @return the dayremainingdepositlimit
	 */
	public Double getDayremainingdepositlimit() {
		return dayremainingdepositlimit;
	}
	/**
	 * @param dayremainingdepositlimit the dayremainingdepositlimit to set
	 */
	public void setDayremainingdepositlimit(Double dayremainingdepositlimit) {
		this.dayremainingdepositlimit = dayremainingdepositlimit;
	}
	/**
	 * @return the weekremainingdepositlimit
	 */
	public Double getWeekremainingdepositlimit() {
		return weekremainingdepositlimit;
	}
	/**
	 * @param weekremainingdepositlimit the weekremainingdepositlimit to set
	 */
	public void setWeekremainingdepositlimit(Double weekremainingdepositlimit) {
		this.weekremainingdepositlimit = weekremainingdepositlimit;
	}
	/**
	 * @return the monthremainingdepositlimit
	 */
	public Double getMonthremainingdepositlimit() {
		return monthremainingdepositlimit;
	}
	/**
	 * @param monthremainingdepositlimit the monthremainingdepositlimit to set
	 */
	public void setMonthremainingdepositlimit(Double monthremainingdepositlimit) {
		this.monthremainingdepositlimit = monthremainingdepositlimit;
	}
	/**
	 * @return the waitingdaydepositlimitdate
	 */
	public String getWaitingdaydepositlimitdate() {
		return waitingdaydepositlimitdate;
	}
	/**
	 * @param waitingdaydepositlimitdate the waitingdaydepositlimitdate to set
	 */
	public void setWaitingdaydepositlimitdate(String waitingdaydepositlimitdate) {
		this.waitingdaydepositlimitdate = waitingdaydepositlimitdate;
	}
	/**
	 * @return the waitingweekdepositlimitdate
	 */
	public String getWaitingweekdepositlimitdate() {
		return waitingweekdepositlimitdate;
	}
	/**
	 * @param waitingweekdepositlimitdate the waitingweekdepositlimitdate to set
	 */
	public void setWaitingweekdepositlimitdate(String waitingweekdepositlimitdate) {
		this.waitingweekdepositlimitdate = waitingweekdepositlimitdate;
	}
	/**
	 * @return the waitingmonthdepositlimitdate
	 */
	public String getWaitingmonthdepositlimitdate() {
		return waitingmonthdepositlimitdate;
	}
	/**
	 * @param waitingmonthdepositlimitdate the waitingmonthdepositlimitdate to set
	 */
	public void setWaitingmonthdepositlimitdate(String waitingmonthdepositlimitdate) {
		this.waitingmonthdepositlimitdate = waitingmonthdepositlimitdate;
	}
	/**
	 * @return the waitingdaydepositlimit
	 */
	public Double getWaitingdaydepositlimit() {
		return waitingdaydepositlimit;
	}
	/**
	 * @param waitingdaydepositlimit the waitingdaydepositlimit to set
	 */
	public void setWaitingdaydepositlimit(Double waitingdaydepositlimit) {
		this.waitingdaydepositlimit = waitingdaydepositlimit;
	}
	/**
	 * @return the waitingweekdepositlimit
	 */
	public Double getWaitingweekdepositlimit() {
		return waitingweekdepositlimit;
	}
	/**
	 * @param waitingweekdepositlimit the waitingweekdepositlimit to set
	 */
	public void setWaitingweekdepositlimit(Double waitingweekdepositlimit) {
		this.waitingweekdepositlimit = waitingweekdepositlimit;
	}
	/**
	 * @return the waitingmonthdepositlimit
	 */
	public Double getWaitingmonthdepositlimit() {
		return waitingmonthdepositlimit;
	}
	/**
	 * @param waitingmonthdepositlimit the waitingmonthdepositlimit to set
	 */
	public void setWaitingmonthdepositlimit(Double waitingmonthdepositlimit) {
		this.waitingmonthdepositlimit = waitingmonthdepositlimit;
	}
	/**
	 * @return the daydepositlimitperiodstart
	 */
	public String getDaydepositlimitperiodstart() {
		return daydepositlimitperiodstart;
	}
	/**
	 * @param daydepositlimitperiodstart the daydepositlimitperiodstart to set
	 */
	public void setDaydepositlimitperiodstart(String daydepositlimitperiodstart) {
		this.daydepositlimitperiodstart = daydepositlimitperiodstart;
	}
	/**
	 * @return the weekdepositlimitperiodstart
	 */
	public String getWeekdepositlimitperiodstart() {
		return weekdepositlimitperiodstart;
	}
	/**
	 * @param weekdepositlimitperiodstart the weekdepositlimitperiodstart to set
	 */
	public void setWeekdepositlimitperiodstart(String weekdepositlimitperiodstart) {
		this.weekdepositlimitperiodstart = weekdepositlimitperiodstart;
	}
	/**
	 * @return the monthdepositlimitperiodstart
	 */
	public String getMonthdepositlimitperiodstart() {
		return monthdepositlimitperiodstart;
	}
	/**
	 * @param monthdepositlimitperiodstart the monthdepositlimitperiodstart to set
	 */
	public void setMonthdepositlimitperiodstart(String monthdepositlimitperiodstart) {
		this.monthdepositlimitperiodstart = monthdepositlimitperiodstart;
	}
	/**
	 * @return the remaininglosslimit
	 */
	public RemainingLossLimit getRemaininglosslimit() {
		return remaininglosslimit;
	}
	/**
	 * @param remaininglosslimit the remaininglosslimit to set
	 */
	public void setRemaininglosslimit(RemainingLossLimit remaininglosslimit) {
		// The reference is stored without copying. Passing null clears the value, and toString
		// then prints "null" for it.
		this.remaininglosslimit = remaininglosslimit;
	}
	/**
	 * @return the casinolosslimit
	 */
	public CasinoLossLimit getCasinolosslimit() {
		return casinolosslimit;
	}
	/**
	 * @param casinolosslimit the casinolosslimit to set
	 */
	public void setCasinolosslimit(CasinoLossLimit casinolosslimit) {
		this.casinolosslimit = casinolosslimit;
	}
	/**
	 * @return the autowithdrawlimitallowed
	 */
	public Integer getAutowithdrawlimitallowed() {
		return autowithdrawlimitallowed;
	}
	/**
	 * @param autowithdrawlimitallowed the autowithdrawlimitallowed to set
	 */
	public void setAutowithdrawlimitallowed(Integer autowithdrawlimitallowed) {
		this.autowithdrawlimitallowed = autowithdrawlimitallowed;
	}
	/**
	 * @return the autowithdrawlimitneeded
	 */
	public Integer getAutowithdrawlimitneeded() {
		return autowithdrawlimitneeded;
	}
	/**
	 * @param autowithdrawlimitneeded the autowithdrawlimitneeded to set
	 */
	public void setAutowithdrawlimitneeded(Integer autowithdrawlimitneeded) {
		this.autowithdrawlimitneeded = autowithdrawlimitneeded;
	}
	/**
	 * @return the autowithdrawminlimit
	 */
	public Double getAutowithdrawminlimit() {
		return autowithdrawminlimit;
	}
	/**
	 * @param autowithdrawminlimit the autowithdrawminlimit to set
	 */
	public void setAutowithdrawminlimit(Double autowithdrawminlimit) {
		this.autowithdrawminlimit = autowithdrawminlimit;
	}
	/**
	 * @return the autowithdrawminamount
	 */
	public Double getAutowithdrawminamount() {
		return autowithdrawminamount;
	}
	/**
	 * @param autowithdrawminamount the autowithdrawminamount to set
	 */
	public void setAutowithdrawminamount(Double autowithdrawminamount) {
		this.autowithdrawminamount = autowithdrawminamount;
	}
	/**
	 * @return the autowithdrawlimit
	 */
	public Double getAutowithdrawlimit() {
		return autowithdrawlimit;
	}
	/**
	 * @param autowithdrawlimit the autowithdrawlimit to set
	 */
	public void setAutowithdrawlimit(Double autowithdrawlimit) {
		this.autowithdrawlimit = autowithdrawlimit;
	}
	/**
	 * @return the autowithdrawlimitstartdate
	 */
	public String getAutowithdrawlimitstartdate() {
		return autowithdrawlimitstartdate;
	}
	/**
	 * @param autowithdrawlimitstartdate the autowithdrawlimitstartdate to set
	 */
	public void setAutowithdrawlimitstartdate(String autowithdrawlimitstartdate) {
		this.autowithdrawlimitstartdate = autowithdrawlimitstartdate;
	}
	/**
	 * @return the autowithdrawpendinglimit
	 */
	public Double getAutowithdrawpendinglimit() {
		return autowithdrawpendinglimit;
	}
	/**
	 * @param autowithdrawpendinglimit the autowithdrawpendinglimit to set
	 */
	public void setAutowithdrawpendinglimit(Double autowithdrawpendinglimit) {
		this.autowithdrawpendinglimit = autowithdrawpendinglimit;
	}
	/**
	 * @return the autowithdrawpendinglimitstartdate
	 */
	public String getAutowithdrawpendinglimitstartdate() {
		return autowithdrawpendinglimitstartdate;
	}
	/**
	 * @param autowithdrawpendinglimitstartdate the autowithdrawpendinglimitstartdate to set
	 */
	public void setAutowithdrawpendinglimitstartdate(String autowithdrawpendinglimitstartdate) {
		this.autowithdrawpendinglimitstartdate = autowithdrawpendinglimitstartdate;
	}
	/**
	 * @return the autowithdrawamountleftonbalance
	 */
	public Double getAutowithdrawamountleftonbalance() {
		return autowithdrawamountleftonbalance;
	}
	/**
	 * @param autowithdrawamountleftonbalance the autowithdrawamountleftonbalance to set
	 */
	public void setAutowithdrawamountleftonbalance(Double autowithdrawamountleftonbalance) {
		this.autowithdrawamountleftonbalance = autowithdrawamountleftonbalance;
	}
	/**
	 * @return the autowithdrawpendingamountleftonbalance
	 */
	public Double getAutowithdrawpendingamountleftonbalance() {
		return autowithdrawpendingamountleftonbalance;
	}
	/**
	 * @param autowithdrawpendingamountleftonbalance the autowithdrawpendingamountleftonbalance to set
	 */
	public void setAutowithdrawpendingamountleftonbalance(Double autowithdrawpendingamountleftonbalance) {
		this.autowithdrawpendingamountleftonbalance = autowithdrawpendingamountleftonbalance;
	}
	/**
	 * @return the sessiontimeractivationperiodend
	 */
	public String getSessiontimeractivationperiodend() {
		return sessiontimeractivationperiodend;
	}
	/**
	 * @param sessiontimeractivationperiodend the sessiontimeractivationperiodend to set
	 */
	public void setSessiontimeractivationperiodend(String sessiontimeractivationperiodend) {
		this.sessiontimeractivationperiodend = sessiontimeractivationperiodend;
	}
	/**
	 * @return the sessionactivationperiod
	 */
	public String getSessionactivationperiod() {
		return sessionactivationperiod;
	}
	/**
	 * @param sessionactivationperiod the sessionactivationperiod to set
	 */
	public void setSessionactivationperiod(String sessionactivationperiod) {
		this.sessionactivationperiod = sessionactivationperiod;
	}
	/**
	 * @return the sessiontimeraction
	 */
	public String getSessiontimeraction() {
		return sessiontimeraction;
	}
	/**
	 * @param sessiontimeraction the sessiontimeraction to set
	 */
	public void setSessiontimeraction(String sessiontimeraction) {
		this.sessiontimeraction = sessiontimeraction;
	}
	/**
	 * @return the depositlimiteffectiveremaining
	 */
	public Double getDepositlimiteffectiveremaining() {
		return depositlimiteffectiveremaining;
	}
	/**
	 * @param depositlimiteffectiveremaining the depositlimiteffectiveremaining to set
	 */
	public void setDepositlimiteffectiveremaining(Double depositlimiteffectiveremaining) {
		this.depositlimiteffectiveremaining = depositlimiteffectiveremaining;
	}
	/**
	 * @return the timezone
	 */
	public String getTimezone() {
		return timezone;
	}
	/**
	 * @param timezone the timezone to set
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	/**
	 * @return the version
	 */
	public Double getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(Double version) {
		this.version = version;
	}
	/**
	 * @return the casinodefaultdepositlimitday
	 */
	public Double getCasinodefaultdepositlimitday() {
		return casinodefaultdepositlimitday;
	}
	/**
	 * @param casinodefaultdepositlimitday the casinodefaultdepositlimitday to set
	 */
	public void setCasinodefaultdepositlimitday(Double casinodefaultdepositlimitday) {
		this.casinodefaultdepositlimitday = casinodefaultdepositlimitday;
	}
	/**
	 * @return the casinodefaultdepositlimitweek
	 */
	public Double getCasinodefaultdepositlimitweek() {
		return casinodefaultdepositlimitweek;
	}
	/**
	 * @param casinodefaultdepositlimitweek the casinodefaultdepositlimitweek to set
	 */
	public void setCasinodefaultdepositlimitweek(Double casinodefaultdepositlimitweek) {
		this.casinodefaultdepositlimitweek = casinodefaultdepositlimitweek;
	}
	/**
	 * @return the casinodefaultdepositlimitmonth
	 */
	public Double getCasinodefaultdepositlimitmonth() {
		return casinodefaultdepositlimitmonth;
	}
	/**
	 * @param casinodefaultdepositlimitmonth the casinodefaultdepositlimitmonth to set
	 */
	public void setCasinodefaultdepositlimitmonth(Double casinodefaultdepositlimitmonth) {
		this.casinodefaultdepositlimitmonth = casinodefaultdepositlimitmonth;
	}
	/**
	 * @return the waitingdepositlimitamount
	 */
	public Double getWaitingdepositlimitamount() {
		return waitingdepositlimitamount;
	}
	/**
	 * @param waitingdepositlimitamount the waitingdepositlimitamount to set
	 */
	public void setWaitingdepositlimitamount(Double waitingdepositlimitamount) {
		this.waitingdepositlimitamount = waitingdepositlimitamount;
	}
	/**
	 * @return the sessiondurationperiod
	 */
	public String getSessiondurationperiod() {
		return sessiondurationperiod;
	}
	/**
	 * @param sessiondurationperiod the sessiondurationperiod to set
	 */
	public void setSessiondurationperiod(String sessiondurationperiod) {
		this.sessiondurationperiod = sessiondurationperiod;
	}
	/**
	 * @return the waitingsessionbetlimit
	 */
	public Double getWaitingsessionbetlimit() {
		return waitingsessionbetlimit;
	}
	/**
	 * @param waitingsessionbetlimit the waitingsessionbetlimit to set
	 */
	public void setWaitingsessionbetlimit(Double waitingsessionbetlimit) {
		this.waitingsessionbetlimit = waitingsessionbetlimit;
	}
	/**
	 * @return the waitingdaybetlimit
	 */
	public Double getWaitingdaybetlimit() {
		return waitingdaybetlimit;
	}
	/**
	 * @param waitingdaybetlimit the waitingdaybetlimit to set
	 */
	public void setWaitingdaybetlimit(Double waitingdaybetlimit) {
		this.waitingdaybetlimit = waitingdaybetlimit;
	}
	/**
	 * @return the waitingweekbetlimit
	 */
	public Double getWaitingweekbetlimit() {
		return waitingweekbetlimit;
	}
	/**
	 * @param waitingweekbetlimit the waitingweekbetlimit to set
	 */
	public void setWaitingweekbetlimit(Double waitingweekbetlimit) {
		this.waitingweekbetlimit = waitingweekbetlimit;
	}
	/**
	 * @return the waitingmonthbetlimit
	 */
	public Double getWaitingmonthbetlimit() {
		return waitingmonthbetlimit;
	}
	/**
	 * @param waitingmonthbetlimit the waitingmonthbetlimit to set
	 */
	public void setWaitingmonthbetlimit(Double waitingmonthbetlimit) {
		this.waitingmonthbetlimit = waitingmonthbetlimit;
	}
	/**
	 * @return the waitingdaybetlimitdate
	 */
	public String getWaitingdaybetlimitdate() {
		return waitingdaybetlimitdate;
	}
	/**
	 * @param waitingdaybetlimitdate the waitingdaybetlimitdate to set
	 */
	public void setWaitingdaybetlimitdate(String waitingdaybetlimitdate) {
		this.waitingdaybetlimitdate = waitingdaybetlimitdate;
	}
	/**
	 * @return the waitingweekbetlimitdate
	 */
	public String getWaitingweekbetlimitdate() {
		return waitingweekbetlimitdate;
	}
	/**
	 * @param waitingweekbetlimitdate the waitingweekbetlimitdate to set
	 */
	public void setWaitingweekbetlimitdate(String waitingweekbetlimitdate) {
		this.waitingweekbetlimitdate = waitingweekbetlimitdate;
	}
	/**
	 * @return the waitingmonthbetlimitdate
	 */
	public String getWaitingmonthbetlimitdate() {
		return waitingmonthbetlimitdate;
	}
	/**
	 * @param waitingmonthbetlimitdate the waitingmonthbetlimitdate to set
	 */
	public void setWaitingmonthbetlimitdate(String waitingmonthbetlimitdate) {
		this.waitingmonthbetlimitdate = waitingmonthbetlimitdate;
	}
	/**
	 * @return the waitingsessionbetlimitdate
	 */
	public String getWaitingsessionbetlimitdate() {
		return waitingsessionbetlimitdate;
	}
	/**
	 * @param waitingsessionbetlimitdate the waitingsessionbetlimitdate to set
	 */
	public void setWaitingsessionbetlimitdate(String waitingsessionbetlimitdate) {
		this.waitingsessionbetlimitdate = waitingsessionbetlimitdate;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The fields are printed in declaration order, not in getter order. A new field shows up
		// here only if a matching pair of append calls is added by hand.
		StringBuilder builder = new StringBuilder();
		// The label is a fixed literal rather than the runtime class name. Subclass instances
		// therefore print under this same label unless they override the method.
		builder.append("AbstractResponsibleGamingInfo [sessiondurationperiod=");
		// StringBuilder.append writes a null reference as the text "null". Unset fields therefore
		// appear as, for example, "sessiondurationperiod=null" instead of being left out.
		builder.append(sessiondurationperiod);
		builder.append(", sessiontimerallowed=");
		builder.append(sessiontimerallowed);
		builder.append(", losslimitallowed=");
		builder.append(losslimitallowed);
		builder.append(", betlimitallowed=");
		builder.append(betlimitallowed);
		builder.append(", depositlimitallowed=");
		builder.append(depositlimitallowed);
		builder.append(", depositlimitallowedlimits=");
		builder.append(depositlimitallowedlimits);
		builder.append(", depositlimitstart=");
		builder.append(depositlimitstart);
		builder.append(", sessionduration=");
		builder.append(sessionduration);
		builder.append(", sessiondurationaction=");
		builder.append(sessiondurationaction);
		builder.append(", sessionlosslimit=");
		builder.append(sessionlosslimit);
		builder.append(", waitingsessionlosslimit=");
		builder.append(waitingsessionlosslimit);
		builder.append(", waitingsessionlosslimitdate=");
		builder.append(waitingsessionlosslimitdate);
		builder.append(", daylosslimit=");
		builder.append(daylosslimit);
		builder.append(", waitingdaylosslimit=");
		builder.append(waitingdaylosslimit);
		builder.append(", waitingdaylosslimitdate=");
		builder.append(waitingdaylosslimitdate);
		builder.append(", weeklosslimit=");
		builder.append(weeklosslimit);
		builder.append(", monthlosslimit=");
		builder.append(monthlosslimit);
		builder.append(", waitingweeklosslimit=");
		builder.append(waitingweeklosslimit);
		builder.append(", waitingweeklosslimitdate=");
		builder.append(waitingweeklosslimitdate);
		builder.append(", waitingmonthlosslimit=");
		builder.append(waitingmonthlosslimit);
		builder.append(", waitingmonthlosslimitdate=");
		builder.append(waitingmonthlosslimitdate);
		builder.append(", waitinglosslimitaction=");
		builder.append(waitinglosslimitaction);
		builder.append(", currentlosslimitaction=");
		builder.append(currentlosslimitaction);
		builder.append(", sessionbetlimit=");
		builder.append(sessionbetlimit);
		builder.append(", daybetlimit=");
		builder.append(daybetlimit);
		builder.append(", weekbetlimit=");
		builder.append(weekbetlimit);
		builder.append(", monthbetlimit=");
		builder.append(monthbetlimit);
		builder.append(", waitingbetlimitaction=");
		builder.append(waitingbetlimitaction);
		builder.append(", currentbetlimitaction=");
		builder.append(currentbetlimitaction);
		builder.append(", depositlimittimeperiod=");
		builder.append(depositlimittimeperiod);
		builder.append(", depositlimitamount=");
		builder.append(depositlimitamount);
		builder.append(", depositlimitremaining=");
		builder.append(depositlimitremaining);
		builder.append(", depositlimitperiodstart=");
		builder.append(depositlimitperiodstart);
		builder.append(", waitingdepositlimittimeperiod=");
		builder.append(waitingdepositlimittimeperiod);
		builder.append(", waitingdepositlimitamount=");
		builder.append(waitingdepositlimitamount);
		builder.append(", waitingdepositlimitperiodstart=");
		builder.append(waitingdepositlimitperiodstart);
		builder.append(", losslimitperiods=");
		builder.append(losslimitperiods);
		builder.append(", depositlimitperiods=");
		builder.append(depositlimitperiods);
		builder.append(", betlimitperiods=");
		builder.append(betlimitperiods);
		builder.append(", singlebetlimitperiods=");
		builder.append(singlebetlimitperiods);
		builder.append(", depositlimitneeded=");
		builder.append(depositlimitneeded);
		builder.append(", losslimitneeded=");
		builder.append(losslimitneeded);
		builder.append(", betlimitneeded=");
		builder.append(betlimitneeded);
		builder.append(", singlebetlimitneeded=");
		builder.append(singlebetlimitneeded);
		builder.append(", singlebetamount=");
		builder.append(singlebetamount);
		builder.append(", singlebetperiod=");
		builder.append(singlebetperiod);
		builder.append(", singlebetstartdate=");
		builder.append(singlebetstartdate);
		builder.append(", singlebetenddate=");
		builder.append(singlebetenddate);
		builder.append(", remindgamelimitsonlogin=");
		builder.append(remindgamelimitsonlogin);
		builder.append(", remindgamelimitsduringsession=");
		builder.append(remindgamelimitsduringsession);
		builder.append(", casinoselfexclusionenddate=");
		builder.append(casinoselfexclusionenddate);
		builder.append(", pokerselfexclusionenddate=");
		builder.append(pokerselfexclusionenddate);
		builder.append(", sessionremaininglosslimit=");
		builder.append(sessionremaininglosslimit);
		builder.append(", dailyremaininglosslimit=");
		builder.append(dailyremaininglosslimit);
		builder.append(", weeklyremaininglosslimit=");
		builder.append(weeklyremaininglosslimit);
		builder.append(", monthlyremaininglosslimit=");
		builder.append(monthlyremaininglosslimit);
		builder.append(", dailyremaininglosslimitdate=");
		builder.append(dailyremaininglosslimitdate);
		builder.append(", weeklyremaininglosslimitdate=");
		builder.append(weeklyremaininglosslimitdate);
		builder.append(", monthlyremaininglosslimitdate=");
		builder.append(monthlyremaininglosslimitdate);
		builder.append(", sessionremainingbetlimit=");
		builder.append(sessionremainingbetlimit);
		builder.append(", dailyremainingbetlimit=");
		builder.append(dailyremainingbetlimit);
		builder.append(", weeklyremainingbetlimit=");
		builder.append(weeklyremainingbetlimit);
		builder.append(", monthlyremainingbetlimit=");
		builder.append(monthlyremainingbetlimit);
		builder.append(", dailyremainingbetlimitdate=");
		builder.append(dailyremainingbetlimitdate);
		builder.append(", weeklyremainingbetlimitdate=");
		builder.append(weeklyremainingbetlimitdate);
		builder.append(", monthlyremainingbetlimitdate=");
		builder.append(monthlyremainingbetlimitdate);
		builder.append(", depositlimitneededmultiple=");
		builder.append(depositlimitneededmultiple);
		builder.append(", casinodefaultdepositlimitday=");
		builder.append(casinodefaultdepositlimitday);
		builder.append(", casinodefaultdepositlimitweek=");
		builder.append(casinodefaultdepositlimitweek);
		builder.append(", casinodefaultdepositlimitmonth=");
		builder.append(casinodefaultdepositlimitmonth);
		builder.append(", casinodefaultdepositlimitoverride=");
		builder.append(casinodefaultdepositlimitoverride);
		builder.append(", daydepositlimit=");
		builder.append(daydepositlimit);
		builder.append(", weekdepositlimit=");
		builder.append(weekdepositlimit);
		builder.append(", monthdepositlimit=");
		builder.append(monthdepositlimit);
		builder.append(", daydepositlimitdate=");
		builder.append(daydepositlimitdate);
		builder.append(", weekdepositlimitdate=");
		builder.append(weekdepositlimitdate);
		builder.append(", monthdepositlimitdate=");
		builder.append(monthdepositlimitdate);
		builder.append(", dayremainingdepositlimit=");
		builder.append(dayremainingdepositlimit);
		builder.append(", weekremainingdepositlimit=");
		builder.append(weekremainingdepositlimit);
		builder.append(", monthremainingdepositlimit=");
		builder.append(monthremainingdepositlimit);
		builder.append(", waitingdaydepositlimitdate=");
		builder.append(waitingdaydepositlimitdate);
		builder.append(", waitingweekdepositlimitdate=");
		builder.append(waitingweekdepositlimitdate);
		builder.append(", waitingmonthdepositlimitdate=");
		builder.append(waitingmonthdepositlimitdate);
		builder.append(", waitingdaydepositlimit=");
		builder.append(waitingdaydepositlimit);
		builder.append(", waitingweekdepositlimit=");
		builder.append(waitingweekdepositlimit);
		builder.append(", waitingmonthdepositlimit=");
		builder.append(waitingmonthdepositlimit);
		builder.append(", daydepositlimitperiodstart=");
		builder.append(daydepositlimitperiodstart);
		builder.append(", weekdepositlimitperiodstart=");
		builder.append(weekdepositlimitperiodstart);
		builder.append(", monthdepositlimitperiodstart=");
		builder.append(monthdepositlimitperiodstart);
		builder.append(", remaininglosslimit=");
		// For the nested objects this relies on their own toString. Without an override, Object's
		// default type-and-hash form is printed.
		builder.append(remaininglosslimit);
		builder.append(", casinolosslimit=");
		builder.append(casinolosslimit);
		builder.append(", autowithdrawlimitallowed=");
		builder.append(autowithdrawlimitallowed);
		builder.append(", autowithdrawlimitneeded=");
		builder.append(autowithdrawlimitneeded);
		builder.append(", autowithdrawminlimit=");
		builder.append(autowithdrawminlimit);
		builder.append(", autowithdrawminamount=");
		builder.append(autowithdrawminamount);
		builder.append(", autowithdrawlimit=");
		builder.append(autowithdrawlimit);
		builder.append(", autowithdrawlimitstartdate=");
		builder.append(autowithdrawlimitstartdate);
		builder.append(", autowithdrawpendinglimit=");
		builder.append(autowithdrawpendinglimit);
		builder.append(", autowithdrawpendinglimitstartdate=");
		builder.append(autowithdrawpendinglimitstartdate);
		builder.append(", autowithdrawamountleftonbalance=");
		builder.append(autowithdrawamountleftonbalance);
		builder.append(", autowithdrawpendingamountleftonbalance=");
		builder.append(autowithdrawpendingamountleftonbalance);
		builder.append(", sessiontimeractivationperiodend=");
		builder.append(sessiontimeractivationperiodend);
		builder.append(", sessionactivationperiod=");
		builder.append(sessionactivationperiod);
		builder.append(", sessiontimeraction=");
		builder.append(sessiontimeraction);
		builder.append(", depositlimiteffectiveremaining=");
		builder.append(depositlimiteffectiveremaining);
		builder.append(", waitingsessionbetlimit=");
		builder.append(waitingsessionbetlimit);
		builder.append(", waitingdaybetlimit=");
		builder.append(waitingdaybetlimit);
		builder.append(", waitingweekbetlimit=");
		builder.append(waitingweekbetlimit);
		builder.append(", waitingmonthbetlimit=");
		builder.append(waitingmonthbetlimit);
		builder.append(", waitingdaybetlimitdate=");
		builder.append(waitingdaybetlimitdate);
		builder.append(", waitingweekbetlimitdate=");
		builder.append(waitingweekbetlimitdate);
		builder.append(", waitingmonthbetlimitdate=");
		builder.append(waitingmonthbetlimitdate);
		builder.append(", waitingsessionbetlimitdate=");
		builder.append(waitingsessionbetlimitdate);
		builder.append(", timezone=");
		builder.append(timezone);
		builder.append(", version=");
		// The closing bracket comes right after the last field, with no trailing separator. Keep
		// the ", name=" prefix pattern when adding a field so the output stays parseable by eye.
		builder.append(version);
		builder.append("]");
		return builder.toString();
	}

}
