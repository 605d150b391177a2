/*
 * Response payload for a single-bet limit. It holds the allowed periods and a needed flag, then
 * one limit's amount, period, start date, end date and timezone. Periods and dates stay as
 * Strings, and no parsing or validation happens in this class. The correlation id is inherited,
 * and the class implements ISynchronousCorrelationIdData.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerSingleBetLimitInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {
	
	/**
	 * A single String holds the allowed periods, so any list format inside it is decided by the
	 * producer.
	 */
	protected String singlebetlimitperiods;
	/**
	 * The value is boxed, so null means the flag was not supplied, which is different from 0.
	 */
	protected Integer singlebetlimitneeded;
	
	/**
	 * A Double holds a binary floating-point value, so a decimal amount such as 0.1 is stored as
	 * the nearest double; null means no amount was given.
	 */
	protected Double singlebetamount;
	protected String singlebetperiod;
	/**
	 * The start and end dates are plain strings, so no ordering between them is enforced here.
	 */
	protected String singlebetstartdate;
	protected String singlebetenddate;
	protected String timezone;
	
	public String getSinglebetlimitperiods() {
		return this.singlebetlimitperiods;
	}
	
	public void setSinglebetlimitperiods(String singlebetlimitperiods) {
		this.singlebetlimitperiods = singlebetlimitperiods;
	}
	
	public Integer getSinglebetlimitneeded() {
		return this.singlebetlimitneeded;
	}
	
	public void setSinglebetlimitneeded(Integer singlebetlimitneeded) {
		this.singlebetlimitneeded = singlebetlimitneeded;
	}

	public String getSinglebetperiod() {
		return this.singlebetperiod;
	}
	
	public void setSinglebetperiod(String singlebetperiod) {
		this.singlebetperiod = singlebetperiod;
	}
	
	public String getSinglebetstartdate() {
		return this.singlebetstartdate;
	}
	
	public void setSinglebetstartdate(String singlebetstartdate) {
		this.singlebetstartdate = singlebetstartdate;
	}
	
	public String getSinglebetenddate() {
		return this.singlebetenddate;
	}
	
	public void setSinglebetenddate(String singlebetenddate) {
		this.singlebetenddate = singlebetenddate;
	}
	   
	public Double getSinglebetamount() {
		return this.singlebetamount;
	}

	public void setSinglebetamount(Double singlebetamount) {
		this.singlebetamount = singlebetamount;
	}
	
	public String getTimezone() {
		return this.timezone;
	}
	
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public String toString() {
		// Follows field declaration order, with the amount third, rather than the order of the
		// getters; the inherited correlation id is omitted.
		return "SetPlayerSingleBetLimitInfo [singlebetlimitperiods=" + singlebetlimitperiods + ", singlebetlimitneeded="
				+ singlebetlimitneeded + ", singlebetamount=" + singlebetamount + ", singlebetperiod=" + singlebetperiod
				+ ", singlebetstartdate=" + singlebetstartdate + ", singlebetenddate=" + singlebetenddate
				+ ", timezone=" + timezone + "]";
	}
	
	

}
