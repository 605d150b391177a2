/*
 * A login request that authenticates with a user name and a session token, and carries the client
 * and device details held by OGPSystemBaseLoginRequest. The full constructor passes those details
 * and the fixed message id to the base constructor, then stores the token fields. toString masks
 * the token through SecurityUtils before joining it with the base output.
 */
package com.bralevo.system.gateway.security.authentication.messages.galaxy;

import com.bralevo.system.common.types.galaxy.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class LoginWithTokenUmsRequest extends OGPSystemBaseLoginRequest {
	private static final long serialVersionUID = 7402026479217310061L;
	/**
	 * Every instance uses this message id, which both constructors pass to the base.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSLoginByTokenRequest.getId();

	private String userName;
	private String sessionToken;
	private Boolean getWaitingMessages;

	/**
	 * Leaves the token fields and the inherited details null, and realMode at 0, so that setters
	 * can fill them in afterwards.
	 */
	public LoginWithTokenUmsRequest() {
		super(ID);
	}

	public LoginWithTokenUmsRequest(String userName, String email, String sessionToken, String clientPlatform,
			String clientType, String clientVersion, int realMode, String ipAddress, String languageCode, String kioskCode,
			String clientSkin, String timeZoneId, String casinoName, Integer errorLevel, String deviceType, String deliveryPlatform,
			String deviceBrowser, String osName, String osVersion, String deviceId, String deviceFamily, String gameType,
			String gameTypePrefix, String clientChannel, Boolean getWaitingMessages) {

		// The base constructor takes deviceId before deviceFamily, as this one does. Keep the
		// arguments in this order when editing either signature, because both are plain Strings
		// and a swap would still compile.
		super(ID, clientPlatform, clientType, clientVersion, realMode, ipAddress, languageCode, kioskCode, clientSkin, timeZoneId, casinoName, errorLevel,
				deviceType, deliveryPlatform, deviceBrowser, osName, osVersion, deviceId, deviceFamily, gameType, gameTypePrefix, clientChannel);

		this.userName = userName;
		this.sessionToken = sessionToken;
		this.getWaitingMessages = getWaitingMessages;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the flag stored as getWaitingMessages; the getter and the setter drop the leading
	 * get from the field name.
	 */
	public Boolean getWaitingMessages() {
		return getWaitingMessages;
	}

	public void setWaitingMessages(Boolean getWaitingMessages) {
		this.getWaitingMessages = getWaitingMessages;
	}

	@Override
	public String toString() {
		// The token enters the returned string only after it passes through
		// SecurityUtils.getMaskedToken; userName and the other fields are printed as they are.
		String maskedSessionToken = SecurityUtils.getMaskedToken(sessionToken);
		return "LoginByTokenRequest [sessionToken=" + maskedSessionToken + ", userName=" + userName
				+ ", getWaitingMessages=" + getWaitingMessages + ", email=, " + super.toString() + "]";
	}
}
