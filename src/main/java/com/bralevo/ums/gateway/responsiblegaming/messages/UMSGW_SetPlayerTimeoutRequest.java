/*
 * Carries a player timeout request as a serializable message with a fixed ID from MessagesEnum. It
 * can be built empty and filled through setters, or built in one step through the four-argument
 * constructor. Getters satisfy ISetPlayerTimeoutRequest.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerTimeoutRequest;

import java.util.List;

public class UMSGW_SetPlayerTimeoutRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerTimeoutRequest {

	private static final long serialVersionUID = 4568762038207478503L;
	/**
	 * Taken from the MessagesEnum entry UMSGW_UMSSetPlayerTimeoutRequest, whose name differs from
	 * this class name.
	 */
	public final static Integer ID = MessagesEnum.UMSGW_UMSSetPlayerTimeoutRequest.getId();

	private String startTime;
	private Long period;
	private List<String> emailNotificationType;
	private Long timeoutId;

	public UMSGW_SetPlayerTimeoutRequest() {
		super(ID);
	}
	
	/**
	 * Argument order starts with timeoutId, unlike the field order. The list is stored by
	 * reference, so later changes the caller makes to it show up in this message.
	 */
	public UMSGW_SetPlayerTimeoutRequest(Long timeoutId, String startTime, Long period, List<String> emailNotificationType) {
		super(ID);
		this.timeoutId = timeoutId;
		this.startTime = startTime;
		this.period = period;
		this.emailNotificationType = emailNotificationType;
	}

	@Override
	public String getStartTime() {
		return startTime;
	}

	@Override
	public Long getPeriod() {
		return period;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setPeriod(Long period) {
		this.period = period;
	}



	@Override
	public List<String> getEmailNotificationType() {
		return emailNotificationType;
	}
	public void setEmailNotificationType(List<String> emailNotificationType) {
		this.emailNotificationType = emailNotificationType;
	}
	
	@Override
	public Long getTimeoutId() {
		return timeoutId;
	}
	
	/**
	 * Sets timeoutId even though the parameter is named timeout.
	 */
	public void setTimeoutId(Long timeout) {
		timeoutId = timeout;
	}
	
	/**
	 * The label omits the UMSGW_ prefix. The base class's own string form is appended inside the
	 * brackets.
	 */
	@Override
	public String toString() {
		return "SetPlayerTimeoutRequest [startTime=" + startTime + ", period=" + period + ", emailNotificationType="
				+ emailNotificationType + ", timeoutId=" + timeoutId + ", " + super.toString() + "]";
	}


}
