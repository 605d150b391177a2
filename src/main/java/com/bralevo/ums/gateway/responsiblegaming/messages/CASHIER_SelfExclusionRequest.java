/*
 * Carries a self-exclusion request: period, end date, product, a numeric period type, time zone
 * and action. The constructors chain from six arguments to four to none, so the message id is set
 * first and the fields are filled afterwards. The four-argument form leaves time zone and action
 * null. Setters let any field be changed later, and no value is checked here.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISelfExclusionRequest;

public class CASHIER_SelfExclusionRequest extends AbstractCorrelationIdHttpRequest implements ISelfExclusionRequest {

	private static final long serialVersionUID = 5116842854543436392L;
	public static final Integer ID = MessagesEnum.CASHIER_UMSSelfExclusionRequest.getId();

	private String period;
	private String enddate;
	private String product;
	/**
	 * This is a boxed Integer, so it is null when not supplied; every other field is a plain
	 * string.
	 */
	private Integer periodtype;
	private String timezone;
	private String action;

	public CASHIER_SelfExclusionRequest() {
		super(ID);
	};

	public CASHIER_SelfExclusionRequest(String period, String enddate, String product, Integer periodtype) {
		this();
		this.period = period;
		this.enddate = enddate;
		this.product = product;
		this.periodtype = periodtype;
	}

	/**
	 * Delegates to the four-argument constructor, then sets the two fields that form lacks.
	 */
	public CASHIER_SelfExclusionRequest(String period, String enddate, String product, Integer periodtype,
			String timezone, String action) {
		this(period, enddate, product, periodtype);
		this.timezone = timezone;
		this.action = action;
	}

	@Override
	public String getPeriod() {
		return period;
	}

	@Override
	public String getEnddate() {
		return enddate;
	}

	@Override
	public String getProduct() {
		return product;
	}

	@Override
	public Integer getPeriodtype() {
		return periodtype;
	}

	@Override
	public String getTimezone() {
		return timezone;
	}

	@Override
	public String getAction() {
		return action;
	}
	
	public void setPeriod(String period) {
		this.period = period;
	}
	
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	
	public void setProduct(String product) {
		this.product = product;
	}
	
	public void setPeriodtype(Integer periodtype) {
		this.periodtype = periodtype;
	}
	
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Includes every field plus the superclass text, and null fields show as null.
	 */
	@Override
	public String toString() {
		return "SelfExclusionRequest [period=" + period + ", enddate=" + enddate
				+ ", product=" + product + ", periodtype=" + periodtype
				+ ", timezone=" + timezone + ", action=" + action + ", " + super.toString() + "]";
	}
}
