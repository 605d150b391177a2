package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Response data for a set-deposit-limit call; every field is a nullable wrapper type, so a value
 * that was never set stays null and prints as "null" in toString.
 */
@SuppressWarnings("serial")
public class SetPlayerDepositLimitInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {
	/**
	 * 1 – new deposit limit was created 0 – advanced deposit limit information
	 */
	private Integer depositlimitallowed;
	/**
	 * New deposit limit creation date
	 */
	private String depositlimitstart;
	/**
	 * Deposit limit reset period
	 */
	private String depositlimittimeperiod;
	/**
	 * Deposit limit amount
	 */
	private Double depositlimitamount;
	/**
	 * Current amount used for the deposit limit period
	 */
	private Double depositlimitremaining;
	/**
	 * Needed for correct values representation in UI.
	 */
	private String depositlimitperiodstart;
	/**
	 * Deposit limit maximum allowed amount
	 */
	protected Integer depositlimitneededmultiple;
	/**
	 * System deposit limit values for day, week and month - for correct currency conversion in front-end
	 */
	protected Double casinodefaultdepositlimitday;
	/**
	 * Week and month counterparts of the day value above; they are kept as separate fields so the
	 * front end gets each period's system default without deriving one from another.
	 */
	protected Double casinodefaultdepositlimitweek;
	protected Double casinodefaultdepositlimitmonth;
	/**
	 * System deposit limit value for override
	 */
	protected Double casinodefaultdepositlimitoverride;
	/**
	 * Amount of current day limit
	 */
	protected Double daydepositlimit;
	/**
	 * Amount of current week limit
	 */
	protected Double weekdepositlimit;
	/**
	 * Amount of current month limit
	 */
	protected Double monthdepositlimit;
	/**
	 * Date when day limit should be applied. Empty if no waiting day limit exist.
	 */
	protected String daydepositlimitdate;
	/**
	 * Date when week limit should be applied. Empty if no waiting week limit exist.
	 */
	protected String weekdepositlimitdate;
	/**
	 * Date when month limit should be applied. Empty if no waiting month limit exist.
	 */
	protected String monthdepositlimitdate;
	/**
	 * Amount of remaining current day limit
	 */
	protected Double dayremainingdepositlimit;
	/**
	 * Amount of remaining current week limit
	 */
	protected Double weekremainingdepositlimit;
	/**
	 * Amount of remaining current month limit
	 */
	protected Double monthremainingdepositlimit;
	/**
	 * Date when waiting day limit should be applied. 0 in case no waiting day limit is set.
	 */
	protected String waitingdaydepositlimitdate;
	/**
	 * Date when waiting week limit should be applied. 0 in case no waiting week limit is set.
	 */
	protected String waitingweekdepositlimitdate;
	/**
	 * Date when waiting month limit should be applied. 0 in case no waiting month limit is set.
	 */
	protected String waitingmonthdepositlimitdate;
	/**
	 * Amount of waiting day limit
	 */
	protected Double waitingdaydepositlimit;
	/**
	 * Amount of waiting week limit
	 */
	protected Double waitingweekdepositlimit;
	/**
	 * Amount of waiting month limit
	 */
	protected Double waitingmonthdepositlimit;
	/**
	 * Needed for correct values representation in UI.
	 */
	protected String daydepositlimitperiodstart;
	/**
	 * Week and month period starts sit beside the day one and are read together with it, so all
	 * three should be filled from the same reference point.
	 */
	protected String weekdepositlimitperiodstart;
	protected String monthdepositlimitperiodstart;
	/**
	 * Effective deposit limit remaining amount.
	 */
	protected Double depositlimiteffectiveremaining;
	/**
	 * The list of active periods for which a limit is set. (needed for correct values representation in UI).
	 */
	protected String depositlimitperiods;
	/**
	 * The needed action for a deposit limit – 0(none), 1(allow), 2(create). In case 2(create) - automatically show
	 * deposit limit creation pop-up window in front-end.
	 */
	protected Integer depositlimitneeded;
	/**
	 * Created waiting deposit limit time period.
	 */
	protected String waitingdepositlimittimeperiod;
	/**
	 * Created waiting deposit limit amount.
	 */
	protected Double waitingdepositlimitamount;
	/**
	 * Date when waiting deposit limit should be applied.
	 */
	protected String waitingdepositlimitperiodstart;
	/*
	 * Player timezone
	 */
	protected String timezone;

	/**
	 * Integer rather than int, so an unset flag is null, not 0; callers comparing with 1 or 0 must
	 * handle null before unboxing.
	 */
	public Integer getDepositlimitallowed() {
		return depositlimitallowed;
	}

	/**
	 * No range check is made here: any Integer, including values other than 1 and 0, is stored as
	 * given.
	 */
	public void setDepositlimitallowed(Integer depositlimitallowed) {
		this.depositlimitallowed = depositlimitallowed;
	}

	/**
	 * Dates in this class are carried as plain strings and never parsed here, so the format is
	 * whatever the producer wrote.
	 */
	public String getDepositlimitstart() {
		return depositlimitstart;
	}

	public void setDepositlimitstart(String depositlimitstart) {
		this.depositlimitstart = depositlimitstart;
	}

	public String getDepositlimittimeperiod() {
		return depositlimittimeperiod;
	}

	public void setDepositlimittimeperiod(String depositlimittimeperiod) {
		this.depositlimittimeperiod = depositlimittimeperiod;
	}

	/**
	 * Amounts are Double, so fractional currency values are subject to binary rounding; for
	 * example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	public Double getDepositlimitamount() {
		return depositlimitamount;
	}

	public void setDepositlimitamount(Double depositlimitamount) {
		this.depositlimitamount = depositlimitamount;
	}

	/**
	 * Stored as given; nothing here ties this value to depositlimitamount, so it is not checked to
	 * stay at or below that amount.
	 */
	public Double getDepositlimitremaining() {
		return depositlimitremaining;
	}

	public void setDepositlimitremaining(Double depositlimitremaining) {
		this.depositlimitremaining = depositlimitremaining;
	}

	public String getDepositlimitperiodstart() {
		return depositlimitperiodstart;
	}

	public void setDepositlimitperiodstart(String depositlimitperiodstart) {
		this.depositlimitperiodstart = depositlimitperiodstart;
	}

	/**
	 * Despite the field's comment about a maximum amount, the type is Integer, so only whole
	 * numbers can be held.
	 */
	public Integer getDepositlimitneededmultiple() {
		return depositlimitneededmultiple;
	}

	public void setDepositlimitneededmultiple(Integer depositlimitneededmultiple) {
		this.depositlimitneededmultiple = depositlimitneededmultiple;
	}

	public Double getCasinodefaultdepositlimitday() {
		return casinodefaultdepositlimitday;
	}

	public void setCasinodefaultdepositlimitday(Double casinodefaultdepositlimitday) {
		this.casinodefaultdepositlimitday = casinodefaultdepositlimitday;
	}

	public Double getCasinodefaultdepositlimitweek() {
		return casinodefaultdepositlimitweek;
	}

	public void setCasinodefaultdepositlimitweek(Double casinodefaultdepositlimitweek) {
		this.casinodefaultdepositlimitweek = casinodefaultdepositlimitweek;
	}

	public Double getCasinodefaultdepositlimitmonth() {
		return casinodefaultdepositlimitmonth;
	}

	public void setCasinodefaultdepositlimitmonth(Double casinodefaultdepositlimitmonth) {
		this.casinodefaultdepositlimitmonth = casinodefaultdepositlimitmonth;
	}

	/**
	 * Kept apart from the day, week and month system values; setting one of them does not change
	 * this field.
	 */
	public Double getCasinodefaultdepositlimitoverride() {
		return casinodefaultdepositlimitoverride;
	}

	public void setCasinodefaultdepositlimitoverride(Double casinodefaultdepositlimitoverride) {
		this.casinodefaultdepositlimitoverride = casinodefaultdepositlimitoverride;
	}

	public Double getDaydepositlimit() {
		return daydepositlimit;
	}

	public void setDaydepositlimit(Double daydepositlimit) {
		this.daydepositlimit = daydepositlimit;
	}

	public Double getWeekdepositlimit() {
		return weekdepositlimit;
	}

	public void setWeekdepositlimit(Double weekdepositlimit) {
		this.weekdepositlimit = weekdepositlimit;
	}

	public Double getMonthdepositlimit() {
		return monthdepositlimit;
	}

	public void setMonthdepositlimit(Double monthdepositlimit) {
		this.monthdepositlimit = monthdepositlimit;
	}

	/**
	 * Per the field comment an empty string, not null, marks the absence of a waiting day limit,
	 * so callers should test for both.
	 */
	public String getDaydepositlimitdate() {
		return daydepositlimitdate;
	}

	public void setDaydepositlimitdate(String daydepositlimitdate) {
		this.daydepositlimitdate = daydepositlimitdate;
	}

	public String getWeekdepositlimitdate() {
		return weekdepositlimitdate;
	}

	public void setWeekdepositlimitdate(String weekdepositlimitdate) {
		this.weekdepositlimitdate = weekdepositlimitdate;
	}

	public String getMonthdepositlimitdate() {
		return monthdepositlimitdate;
	}

	public void setMonthdepositlimitdate(String monthdepositlimitdate) {
		this.monthdepositlimitdate = monthdepositlimitdate;
	}

	public Double getDayremainingdepositlimit() {
		return dayremainingdepositlimit;
	}

	public void setDayremainingdepositlimit(Double dayremainingdepositlimit) {
		this.dayremainingdepositlimit = dayremainingdepositlimit;
	}

	public Double getWeekremainingdepositlimit() {
		return weekremainingdepositlimit;
	}

	public void setWeekremainingdepositlimit(Double weekremainingdepositlimit) {
		this.weekremainingdepositlimit = weekremainingdepositlimit;
	}

	public Double getMonthremainingdepositlimit() {
		return monthremainingdepositlimit;
	}

	public void setMonthremainingdepositlimit(Double monthremainingdepositlimit) {
		this.monthremainingdepositlimit = monthremainingdepositlimit;
	}

	/**
	 * The field comment gives 0 as the marker for no waiting limit, unlike the empty string used
	 * by the non-waiting date fields; compare against the right marker.
	 */
	public String getWaitingdaydepositlimitdate() {
		return waitingdaydepositlimitdate;
	}

	public void setWaitingdaydepositlimitdate(String waitingdaydepositlimitdate) {
		this.waitingdaydepositlimitdate = waitingdaydepositlimitdate;
	}

	public String getWaitingweekdepositlimitdate() {
		return waitingweekdepositlimitdate;
	}

	public void setWaitingweekdepositlimitdate(String waitingweekdepositlimitdate) {
		this.waitingweekdepositlimitdate = waitingweekdepositlimitdate;
	}

	public String getWaitingmonthdepositlimitdate() {
		return waitingmonthdepositlimitdate;
	}

	public void setWaitingmonthdepositlimitdate(String waitingmonthdepositlimitdate) {
		this.waitingmonthdepositlimitdate = waitingmonthdepositlimitdate;
	}

	public Double getWaitingdaydepositlimit() {
		return waitingdaydepositlimit;
	}

	public void setWaitingdaydepositlimit(Double waitingdaydepositlimit) {
		this.waitingdaydepositlimit = waitingdaydepositlimit;
	}

	public Double getWaitingweekdepositlimit() {
		return waitingweekdepositlimit;
	}

	public void setWaitingweekdepositlimit(Double waitingweekdepositlimit) {
		this.waitingweekdepositlimit = waitingweekdepositlimit;
	}

	public Double getWaitingmonthdepositlimit() {
		return waitingmonthdepositlimit;
	}

	public void setWaitingmonthdepositlimit(Double waitingmonthdepositlimit) {
		this.waitingmonthdepositlimit = waitingmonthdepositlimit;
	}

	public String getDaydepositlimitperiodstart() {
		return daydepositlimitperiodstart;
	}

	public void setDaydepositlimitperiodstart(String daydepositlimitperiodstart) {
		this.daydepositlimitperiodstart = daydepositlimitperiodstart;
	}

	public String getWeekdepositlimitperiodstart() {
		return weekdepositlimitperiodstart;
	}

	public void setWeekdepositlimitperiodstart(String weekdepositlimitperiodstart) {
		this.weekdepositlimitperiodstart = weekdepositlimitperiodstart;
	}

	public String getMonthdepositlimitperiodstart() {
		return monthdepositlimitperiodstart;
	}

	public void setMonthdepositlimitperiodstart(String monthdepositlimitperiodstart) {
		this.monthdepositlimitperiodstart = monthdepositlimitperiodstart;
	}

	/**
	 * A single string listing active periods; its separator and tokens are not parsed or validated
	 * in this class.
	 */
	public String getDepositlimitperiods() {
		return depositlimitperiods;
	}

	public void setDepositlimitperiods(String depositlimitperiods) {
		this.depositlimitperiods = depositlimitperiods;
	}

	/**
	 * Per the field comment, 2 makes the front end open the limit creation pop-up, so changing the
	 * value sent alters what the player sees.
	 */
	public Integer getDepositlimitneeded() {
		return depositlimitneeded;
	}

	public void setDepositlimitneeded(Integer depositlimitneeded) {
		this.depositlimitneeded = depositlimitneeded;
	}

	public String getWaitingdepositlimittimeperiod() {
		return waitingdepositlimittimeperiod;
	}

	public void setWaitingdepositlimittimeperiod(String waitingdepositlimittimeperiod) {
		this.waitingdepositlimittimeperiod = waitingdepositlimittimeperiod;
	}

	public Double getWaitingdepositlimitamount() {
		return waitingdepositlimitamount;
	}

	public void setWaitingdepositlimitamount(Double waitingdepositlimitamount) {
		this.waitingdepositlimitamount = waitingdepositlimitamount;
	}

	public String getWaitingdepositlimitperiodstart() {
		return waitingdepositlimitperiodstart;
	}

	public void setWaitingdepositlimitperiodstart(String waitingdepositlimitperiodstart) {
		this.waitingdepositlimitperiodstart = waitingdepositlimitperiodstart;
	}

	/**
	 * Independent of the per-period remaining values; nothing here derives it from them or keeps
	 * it in step with them.
	 */
	public Double getDepositlimiteffectiveremaining() {
		return depositlimiteffectiveremaining;
	}

	public void setDepositlimiteffectiveremaining(Double depositlimiteffectiveremaining) {
		this.depositlimiteffectiveremaining = depositlimiteffectiveremaining;
	}

	/**
	 * Dates here are strings with no zone of their own, so this value is what lets the front end
	 * place them in the player's local time.
	 */
	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public String toString() {
		// Prints every field, including amounts and dates, so logging this object logs the
		// player's limit data; add new fields here to keep logs complete.
		return "SetPlayerDepositLimitInfo [depositlimitallowed=" + depositlimitallowed + ", depositlimitstart="
				+ depositlimitstart + ", depositlimittimeperiod=" + depositlimittimeperiod + ", depositlimitamount="
				+ depositlimitamount + ", depositlimitremaining=" + depositlimitremaining + ", depositlimitperiodstart="
				+ depositlimitperiodstart + ", depositlimitneededmultiple=" + depositlimitneededmultiple
				+ ", casinodefaultdepositlimitday=" + casinodefaultdepositlimitday + ", casinodefaultdepositlimitweek="
				+ casinodefaultdepositlimitweek + ", casinodefaultdepositlimitmonth=" + casinodefaultdepositlimitmonth
				+ ", casinodefaultdepositlimitoverride=" + casinodefaultdepositlimitoverride + ", daydepositlimit="
				+ daydepositlimit + ", weekdepositlimit=" + weekdepositlimit + ", monthdepositlimit="
				+ monthdepositlimit + ", daydepositlimitdate=" + daydepositlimitdate + ", weekdepositlimitdate="
				+ weekdepositlimitdate + ", monthdepositlimitdate=" + monthdepositlimitdate
				+ ", dayremainingdepositlimit=" + dayremainingdepositlimit + ", weekremainingdepositlimit="
				+ weekremainingdepositlimit + ", monthremainingdepositlimit=" + monthremainingdepositlimit
				+ ", waitingdaydepositlimitdate=" + waitingdaydepositlimitdate + ", waitingweekdepositlimitdate="
				+ waitingweekdepositlimitdate + ", waitingmonthdepositlimitdate=" + waitingmonthdepositlimitdate
				+ ", waitingdaydepositlimit=" + waitingdaydepositlimit + ", waitingweekdepositlimit="
				+ waitingweekdepositlimit + ", waitingmonthdepositlimit=" + waitingmonthdepositlimit
				+ ", daydepositlimitperiodstart=" + daydepositlimitperiodstart + ", weekdepositlimitperiodstart="
				+ weekdepositlimitperiodstart + ", monthdepositlimitperiodstart=" + monthdepositlimitperiodstart
				+ ", depositlimiteffectiveremaining=" + depositlimiteffectiveremaining + ", depositlimitperiods="
				+ depositlimitperiods + ", depositlimitneeded=" + depositlimitneeded
				+ ", waitingdepositlimittimeperiod=" + waitingdepositlimittimeperiod + ", waitingdepositlimitamount="
				+ waitingdepositlimitamount + ", waitingdepositlimitperiodstart=" + waitingdepositlimitperiodstart
				+ ", timezone=" + timezone + "]";
	}

}
