/*
 * Request message for a temporary authentication token, identified by a fixed message ID from the
 * messages enum. It holds system ID, service type, casino name, user name, real mode and session
 * token as plain mutable fields behind getters and setters.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.IGetTemporaryAuthenticationTokenRequest;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Suppresses deprecation warnings for the whole class.
 */
@SuppressWarnings("deprecation")
public class GetTemporaryAuthenticationTokenRequest extends RequestMessage implements IGetTemporaryAuthenticationTokenRequest {

	public static final Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenRequest.getId();

	/**
	 * A boxed Long, so it stays null when the no-argument constructor is used.
	 */
	private Long systemId;

	private String serviceType;

	private String casinoName;

	private String userName;

	/**
	 * A primitive int, so it defaults to 0 until setRealMode is called.
	 */
	private int realMode;
	
	private String sessionToken;

	/**
	 * Sets only systemId and serviceType; the other string fields stay null and realMode stays 0.
	 */
	public GetTemporaryAuthenticationTokenRequest(Long systemId, String serviceType) {
		super(ID);
		this.systemId = systemId;
		this.serviceType = serviceType;
	}

	public GetTemporaryAuthenticationTokenRequest() {
		super(ID);
	}

	@Override
	public int getRealMode() {
		return realMode;
	}

	public void setRealMode(int realMode) {
		this.realMode = realMode;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public Long getSystemId() {
		return systemId;
	}

	@Override
	public void setSystemId(Long systemId) {
		this.systemId = systemId;
	}

	@Override
	public String getServiceType() {
		return serviceType;
	}

	@Override
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}
	
	@Override
	public void setSessionToken(String token) {
		sessionToken = token;
	}

	@Override
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	@Override
	public String toString() {
		// Leaves out sessionToken and appends the superclass's text at the end.
		return "GetTemporaryAuthenticationTokenRequest [systemId=" + systemId + ", serviceType=" + serviceType + ", casinoName=" + casinoName
				+ ", userName=" + userName + ", realMode=" + realMode + ", " + super.toString() + "]";
	}
}
