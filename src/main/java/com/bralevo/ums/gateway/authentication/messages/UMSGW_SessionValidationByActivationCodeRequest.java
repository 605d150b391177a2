/*
 * Request message that validates a session by an activation code, holding only that code on top of
 * the correlation-id request base and exposing it through
 * ISessionValidationByActivationCodeRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISessionValidationByActivationCodeRequest;

/**
 * The Class UMSGW_SessionValidationByActivationCodeRequest.
 */
public class UMSGW_SessionValidationByActivationCodeRequest extends AbstractCorrelationIdGalaxyRequest
		implements ISessionValidationByActivationCodeRequest {

	private static final long serialVersionUID = 1L;
	public final static Integer ID = MessagesEnum.UMSGW_UMSSessionValidationByActivationCodeRequest.getId();

	private String activationCode;

	/**
	 * The no-argument form leaves activationCode null until setActivationCode runs, so either path
	 * must set the code before the message is read.
	 */
	public UMSGW_SessionValidationByActivationCodeRequest(String activationCode) {
		super(ID);
		this.activationCode = activationCode;
	}

	public UMSGW_SessionValidationByActivationCodeRequest() {
		super(ID);
	}

	@Override
	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

}
