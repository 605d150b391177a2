/*
 * Notification that a login session has ended, identified by its session token. Besides the token,
 * it carries a reply-to address as bytes and a galaxy message id. Both of those fields are marked
 * UserExclude. It does not extend AbstractCorrelationIdInfo, so unlike the response types here it
 * has no correlation id.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.INotification;
import com.bralevo.system.common.types.galaxy.SecurityUtils;

import java.util.Arrays;

public class LogoutNotificationInfo implements IInfo, INotification {

	private static final long serialVersionUID = -5829930123869083827L;
	
	private String sessionToken; // Login session token-identifier
	
	/**
	 * Marked UserExclude, like galaxyMessageId; the session token is the only field without the
	 * annotation.
	 */
	@UserExclude
	private byte[] replyToAddress;
	
	@UserExclude
	private Long galaxyMessageId;
	
	public LogoutNotificationInfo() {
	}
	
	/**
	 * Sets only the token; the reply address and message id stay null until set.
	 */
	public LogoutNotificationInfo(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * @return session token
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * @param sessionToken - session token
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	/**
	 * @param replyToAddress the replyToAddress to set
	 */
	public void setReplyToAddress(byte[] replyToAddress) {
		this.replyToAddress = replyToAddress;
	}
	
	
	/**
	 * @return the replyToAddress
	 */
	public byte[] getReplyToAddress() {
		return replyToAddress;
	}

	/**
	 * @return the galaxyMessageId
	 */
	public Long getGalaxyMessageId() {
		return galaxyMessageId;
	}

	/**
	 * @param galaxyMessageId the galaxyMessageId to set
	 */
	public void setGalaxyMessageId(Long galaxyMessageId) {
		this.galaxyMessageId = galaxyMessageId;
	}

	@Override
	public String toString() {
		String maskedSessionToken = SecurityUtils.getMaskedToken(sessionToken);
		// Masks the token; the reply address prints as its byte values through Arrays.toString, or
		// as null if unset.
		return "LogoutNotificationInfo [sessionToken=" + maskedSessionToken + ", replyToAddress=" + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + "]";
	}
}
