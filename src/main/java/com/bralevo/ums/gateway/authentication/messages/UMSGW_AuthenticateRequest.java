/*
 * Authentication request for the gateway: holds a real-mode number and a token-validity flag, read
 * through the IAuthenticateRequest getters, on top of the correlation-id request base.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IAuthenticateRequest;

public class UMSGW_AuthenticateRequest extends AbstractCorrelationIdGalaxyRequest implements IAuthenticateRequest {

	private static final long serialVersionUID = -7403752506657125372L;

	public static final Integer ID = MessagesEnum.UMSGW_UMSAuthenticateRequest.getId();

	/**
	 * Until the setters are called, realMode is 0 and checkTokenValidity is false, the Java field
	 * defaults.
	 */
	private int realMode;
	private boolean checkTokenValidity;

	@Override
	public int getRealMode() {
		return realMode;
	}

	@Override
	public boolean getCheckTokenValidity() {
		return checkTokenValidity;
	}

	public void setRealMode(int realMode) {
		this.realMode = realMode;
	}

	public void setCheckTokenValidity(boolean checkTokenValidity) {
		this.checkTokenValidity = checkTokenValidity;
	}

	/**
	 * Passes the id from MessagesEnum to the base class; the fields are filled afterwards through
	 * the setters.
	 */
	public UMSGW_AuthenticateRequest() {
		super(ID);
	}

	@Override
	public String toString() {
		return "AuthenticateRequest [realMode=" + realMode + ", checkTokenValidity=" + checkTokenValidity + ", " + super.toString() + "]";
	}

}
