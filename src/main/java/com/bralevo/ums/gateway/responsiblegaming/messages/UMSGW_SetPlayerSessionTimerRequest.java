/*
 * Carries a player's session-timer settings as a serializable request message. The no-arg
 * constructor passes the ID taken from MessagesEnum up to the correlation-id base class, and the
 * fields are then set through setters and read through the getters that
 * ISetPlayerSessionTimerGalaxyRequest declares. No field is checked or defaulted here.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerSessionTimerGalaxyRequest;

/**
 * Outgoing UMS API: uses through API Gateway to transfer using Galaxy
 * <p>
 * This is the SetPlayerSessionTimerRequest that is sent through the system
 */
public class UMSGW_SetPlayerSessionTimerRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerSessionTimerGalaxyRequest {

	private static final long serialVersionUID = 1L;
	public final static Integer ID = MessagesEnum.UMSGW_SetPlayerSessionTimerRequest.getId();
	/**
	 * Boxed types are used for timePeriod and the flag, so each may be null when unset.
	 */
	private Long timePeriod;
	private String action;
	private String activationPeriod;
	/**
	 * Boolean gives three states, true, false and null, and a reader must handle the null case.
	 */
	private Boolean useDefaultSessionTimer;

	public UMSGW_SetPlayerSessionTimerRequest() {
		super(ID);
	}

	@Override
	public Long getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(Long timePeriod) {
		this.timePeriod = timePeriod;
	}

	@Override
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Override
	public String getActivationPeriod() {
		return activationPeriod;
	}

	public void setActivationPeriod(String activationPeriod) {
		this.activationPeriod = activationPeriod;
	}

	@Override
	public Boolean getUseDefaultSessionTimer() {
		return useDefaultSessionTimer;
	}

	public void setUseDefaultSessionTimer(Boolean useDefaultSessionTimer) {
		this.useDefaultSessionTimer = useDefaultSessionTimer;
	}

	/**
	 * Prints only this class's four fields, not the base-class state.
	 */
	@Override
	public String toString() {
		return "UMSGW_SetPlayerSessionTimerRequest [timePeriod=" + timePeriod + ", action=" + action
				+ ", activationPeriod=" + activationPeriod + ", useDefaultSessionTimer=" + useDefaultSessionTimer
				+ "]";
	}

}
