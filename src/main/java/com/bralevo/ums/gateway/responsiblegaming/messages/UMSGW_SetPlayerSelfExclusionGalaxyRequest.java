/*
 * Holds a player's self-exclusion settings as a serializable request message. The no-arg
 * constructor passes the ID taken from MessagesEnum up to AbstractCorrelationIdGalaxyRequest. Each
 * field is then filled through its setter and read through the getters that
 * ISetPlayerSelfExclusionGalaxyRequest requires. Dates, period, product and end values are kept as
 * plain strings with no parsing or validation, so any format rules must be applied by the code
 * that builds or reads the message.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerSelfExclusionGalaxyRequest;

/**
 * Outgoing UMS API: uses through API Gateway to transfer using Galaxy
 * <p>
 * This is the SetPlayerSelfExclusionGalaxyRequest that is sent through the system
 */
public class UMSGW_SetPlayerSelfExclusionGalaxyRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerSelfExclusionGalaxyRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * Resolved once when the class loads, so every instance carries the same ID, and the
	 * constructor hands it to the base class.
	 */
	public final static Integer ID = MessagesEnum.UMSGW_SetPlayerSelfExclusionGalaxyRequest.getId();
	
	private String period;
	private String endDate;
	private String product;
	private String endType;
	private String endSelfExclusion;
	private String startDate;
	/**
	 * Boxed Integer, so it stays null until set, unlike a primitive that would silently default to
	 * zero.
	 */
	private Integer emailNotification;


	public UMSGW_SetPlayerSelfExclusionGalaxyRequest() {
		super(ID);
	}
	
	@Override
	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	@Override
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	@Override
	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	@Override
	public String getEndType() {
		return endType;
	}

	public void setEndType(String endType) {
		this.endType = endType;
	}

	@Override
	public String getEndSelfExclusion() {
		return endSelfExclusion;
	}

	public void setEndSelfExclusion(String endSelfExclusion) {
		this.endSelfExclusion = endSelfExclusion;
	}

	@Override
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	@Override
	public Integer getEmailNotification() {
		return emailNotification;
	}

	public void setEmailNotification(Integer emailNotification) {
		this.emailNotification = emailNotification;
	}

	/**
	 * Lists only this class's seven fields and does not append super.toString(), so base-class
	 * state such as the correlation data is not printed here.
	 */
	@Override
	public String toString() {
		return "UMSGW_SetPlayerSelfExclusionGalaxyRequest [period=" + period + ", endDate=" + endDate + ", product="
				+ product + ", endType=" + endType + ", endSelfExclusion=" + endSelfExclusion + ", startDate="
				+ startDate + ", emailNotification=" + emailNotification + "]";
	}

}
