/*
 * Requests a temporary authentication token as a serializable message with a fixed ID from
 * MessagesEnum. It can be created with a system ID and service type, or empty. Session token,
 * casino name, user name and real mode are then filled through setters. The setters for systemId,
 * serviceType and sessionToken override the interface, so code that holds only
 * IGetTemporaryAuthenticationTokenRequest can fill them.
 */
package com.bralevo.ums.gateway.sso.messages;

import com.bralevo.system.common.types.galaxy.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.sso.request.IGetTemporaryAuthenticationTokenRequest;

public class UMSGW_GetTemporaryAuthenticationTokenRequest extends AbstractCorrelationIdGalaxyRequest implements IGetTemporaryAuthenticationTokenRequest {

	private static final long serialVersionUID = 1211456972684294840L;
	public final static Integer ID = MessagesEnum.UMSGW_UMSGetTemporaryAuthenticationTokenRequest.getId();

	private Long systemId;
	private String serviceType;
	private String sessionToken;
	private String casinoName;
	private String userName;
	/**
	 * Primitive int, so it reads 0 until set, unlike the boxed or reference fields, which read
	 * null.
	 */
	private int realMode;

	
	/**
	 * Leaves the other four fields unset.
	 */
	public UMSGW_GetTemporaryAuthenticationTokenRequest(Long systemId, String serviceType) {
		super(ID);
		this.systemId = systemId;
		this.serviceType = serviceType;
	}

	public UMSGW_GetTemporaryAuthenticationTokenRequest() {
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
		return this.userName;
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
		this.sessionToken = token;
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
		// SecurityUtils.getMaskedToken produces the form printed in place of the raw session
		// token. The other fields and super.toString() are printed as they are.
		String maskedSessionToken = SecurityUtils.getMaskedToken(sessionToken);
		return "GetTemporaryAuthenticationTokenRequest [systemId=" + systemId + ", serviceType=" + serviceType + ", sessionToken=" + maskedSessionToken + ", casinoName="
				+ casinoName + ", userName=" + userName + ", realMode=" + realMode + ", " + super.toString() + "]";
	}

}
