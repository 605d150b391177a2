package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.MessagesEnumCore;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;

/**
 * Completes an online forgot password session: answers the verification question and sets the new password.
 */
public class UMSGW_ValidateOnlineForgotPasswordSessionRequest extends AbstractCorrelationIdGalaxyRequest {

	/**
	 * This is a boxed Integer id, handed to the correlation id request base.
	 */
	public static final Integer ID = MessagesEnumCore.UMSGW_UMSValidateOnlineForgotPasswordSessionRequest.getId();

	private String verificationAnswer;
	private String newPassword;
	private String userName;
	private String casinoName;
	private String sessionToken;

	/**
	 * All five fields start as null. Callers fill each one through the setters below.
	 */
	public UMSGW_ValidateOnlineForgotPasswordSessionRequest() {
		super(ID);
	}

	public void setVerificationAnswer(String verificationAnswer) {
		this.verificationAnswer = verificationAnswer;
	}

	/**
	 * The new password travels in the same request as the verification answer, not in a separate
	 * step.
	 */
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	/**
	 * Sets the token of the forgot password session this request completes.
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
