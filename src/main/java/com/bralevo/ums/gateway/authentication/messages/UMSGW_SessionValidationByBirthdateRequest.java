/*
 * Request message that validates a session by a birthdate, held as a plain string with no format
 * check, on top of the correlation-id request base and exposed through
 * ISessionValidationByBirthdateRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISessionValidationByBirthdateRequest;

/**
 * The Class UMSGW_SessionValidationByBirthdateRequest.
 */
public class UMSGW_SessionValidationByBirthdateRequest extends AbstractCorrelationIdGalaxyRequest
		implements ISessionValidationByBirthdateRequest {

	private static final long serialVersionUID = 1L;
	public final static Integer ID = MessagesEnum.UMSGW_UMSSessionValidationByBirthdateRequest.getId();

	private String birthdate;

	public UMSGW_SessionValidationByBirthdateRequest(String birthdate) {
		super(ID);
		this.birthdate = birthdate;
	}

	public UMSGW_SessionValidationByBirthdateRequest() {
		super(ID);
	}

	@Override
	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	@Override
	public String toString() {
		// Prints only the birthdate and, unlike the pin-change message, does not append
		// super.toString(), so nothing from the base class appears in this text.
		return "SessionValidationByBirthdateRequest [birthdate=" + birthdate + "]";
	}

}
