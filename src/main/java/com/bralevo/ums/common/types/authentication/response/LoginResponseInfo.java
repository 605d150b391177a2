/*
 * Result of a successful login, holding the username, the session token with its expiry time and
 * maximum idle period, and the previous login time. It also carries validation data, the player
 * code, the currency code and a real-mode flag. It implements IData rather than IInfo and inherits
 * a correlation id. The copy constructor copies only part of the fields. toString masks the
 * session token through SecurityUtils before printing.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;
import com.bralevo.system.common.types.galaxy.SecurityUtils;

public class LoginResponseInfo extends AbstractCorrelationIdInfo implements IData {

	private String username;
	private String sessionToken;
	private String sessionTokenExpirationTime;
	/**
	 * Boxed, so null means no value was set.
	 */
	private Integer sessionTokenMaxIdlePeriod;
	
	private String previousLoginTime;
	private ValidationDataInfo validationInfo;
    private Long playerCode;
    private String currencyCode;
	/**
	 * Boxed Boolean: true, false, or null when unset.
	 */
	private Boolean realMode;

	public LoginResponseInfo(){
	}
	
	/**
	 * Copies six fields: session token, previous login time, validation info, username, expiry
	 * time and idle period. Player code, currency code, real mode and the correlation id are not
	 * copied and stay null in the new object, so they must be set separately.
	 */
	public LoginResponseInfo(LoginResponseInfo responseInfo){
		// A null source gives an object with every field null instead of throwing
		// NullPointerException.
		if (responseInfo != null){
		setSessionToken(responseInfo.getSessionToken());
		setPreviousLoginTime(responseInfo.getPreviousLoginTime());
		// The ValidationDataInfo object is shared with the source, not cloned, so changes made to
		// it show in both objects.
		setValidationInfo(responseInfo.getValidationInfo());
		setUsername(responseInfo.getUsername());
		setSessionTokenExpirationTime(responseInfo.getSessionTokenExpirationTime());
		setSessionTokenMaxIdlePeriod(responseInfo.getSessionTokenMaxIdlePeriod());
		}
	}
	/**
	 * 
	 * @return username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 
	 * @param username - username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 
	 * @return session token
	 */
	public String getSessionToken() {
		return sessionToken;
	}
	
	/**
	 * 
	 * @param sessionToken - session token
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * 
	 * @return validation info
	 */
	public ValidationDataInfo getValidationInfo() {
		return validationInfo;
	}

	/**
	 * 
	 * @param validationInfo - validation info
	 */
	public void setValidationInfo(ValidationDataInfo validationInfo) {
		this.validationInfo = validationInfo;
	}

	/**
	 * 
	 * @return last login time
	 */
	public String getPreviousLoginTime() {
		return previousLoginTime;
	}
	
	/**
	 * 
	 * @param previousLoginTime - last login time
	 */
	public void setPreviousLoginTime(String previousLoginTime) {
		this.previousLoginTime = previousLoginTime;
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
	
	public Long getPlayerCode() {
		return playerCode;
	}

	public void setPlayerCode(Long playerCode) {
		this.playerCode = playerCode;
	}
	
	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Boolean getRealMode() {
		return realMode;
	}

	public void setRealMode(Boolean realMode) {
		this.realMode = realMode;
	}

	@Override
	public String toString() {
		// Only the token is masked; every other field, including username and player code, is
		// printed as is.
		String maskedSessionToken = SecurityUtils.getMaskedToken(sessionToken);
		return "LoginResponseInfo [sessionToken=" + maskedSessionToken + ", sessionTokenExpirationTime=" + sessionTokenExpirationTime + ", sessionTokenMaxIdlePeriod=" + sessionTokenMaxIdlePeriod
				+ ", previousLoginTime=" + previousLoginTime + ", validationInfo=" + validationInfo + ", username=" + username + ", playerCode=" + playerCode + ", currencyCode=" + currencyCode +", realMode=" + realMode + "]";
	}
}
