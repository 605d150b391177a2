package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.galaxy.UserErrorData;

import java.util.List;

/**
 * Response to starting a forgot-password session; on failure the token fields may be unset while
 * userErrors holds the reasons.
 */
public class StartOnlineForgotPasswordSessionInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * token that is returned allowing the client to initiate a new password request.
	 */
	private String sessionToken;
	/**
	 * Token expiration time
	 */
	private String sessionTokenExpirationTime;
	/**
	 * Session token maximum idle time
	 */
	private Integer sessionTokenMaxIdlePeriod;
	/**
	 * User-friendly verification question for the given user context.
	 */
	private String verificationQuestion;
	
	/**
	 * List of UserErrorData instances with errors, which will be
     * converted to user messages on the front-end side
     * 
     */
    private List<UserErrorData> userErrors;
    
	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public String getSessionTokenExpirationTime() {
		return sessionTokenExpirationTime;
	}

	public void setSessionTokenExpirationTime(String sessionTokenExpirationTime) {
		this.sessionTokenExpirationTime = sessionTokenExpirationTime;
	}

	public Integer getSessionTokenMaxIdlePeriod() {
		return sessionTokenMaxIdlePeriod;
	}

	public void setSessionTokenMaxIdlePeriod(Integer sessionTokenMaxIdlePeriod) {
		this.sessionTokenMaxIdlePeriod = sessionTokenMaxIdlePeriod;
	}

	public String getVerificationQuestion() {
		return verificationQuestion;
	}

	public void setVerificationQuestion(String verificationQuestion) {
		this.verificationQuestion = verificationQuestion;
	}

	public List<UserErrorData> getUserErrors() {
		return userErrors;
	}

	public void setUserErrors(List<UserErrorData> userErrors) {
		this.userErrors = userErrors;
	}

	/**
	 * Every field, the session token included, goes into this text; take care where the result is
	 * logged.
	 */
	@Override
	public String toString() {
		return "StartOnlineForgotPasswordSessionInfo [sessionToken=" + sessionToken + ", sessionTokenExpirationTime="
				+ sessionTokenExpirationTime + ", sessionTokenMaxIdlePeriod=" + sessionTokenMaxIdlePeriod
				+ ", verificationQuestion=" + verificationQuestion + ", userErrors=" + userErrors + "]";
	}

}
