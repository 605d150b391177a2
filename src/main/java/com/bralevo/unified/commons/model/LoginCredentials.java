/*
 * Mutable holder for one user's login data: login name, password, several tokens, a secret key,
 * identifiers, currency and a map of further tokens keyed by name. Callers fill it through setters
 * and addCustomToken or addCustomTokens, read it through getters, and clear it with reset.
 */
package com.bralevo.unified.commons.model;

import java.util.HashMap;
import java.util.Map;

public class LoginCredentials {

	private String loginName;
	private String password;
	private String passToken;
	private String umsToken;
	private String secretKey;
	private String userName;
	private String userHashId;
	private String currencyId;
	private String casinoAuthToken;
	private String umsAuthToken;
	private String externalToken;
	/**
	 * Keys are names chosen by the caller; putting an existing name replaces its token, and a name
	 * that was never added reads back as null.
	 */
	private Map<String, String> customTokens = new HashMap<>();

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassToken() {
		return passToken;
	}

	public void setPassToken(String passToken) {
		this.passToken = passToken;
	}

	public String getUmsToken() {
		return umsToken;
	}

	public void setUmsToken(String umsToken) {
		this.umsToken = umsToken;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

    public void setUserHashId(String userHashId) {
        this.userHashId = userHashId;
    }
    
    public String getUserHashId() {
        return this.userHashId;
    }

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getCasinoAuthToken() {
		return casinoAuthToken;
	}

	public void setCasinoAuthToken(String casinoAuthToken) {
		this.casinoAuthToken = casinoAuthToken;
	}

	public String getUmsAuthToken() {
		return umsAuthToken;
	}

	public void setUmsAuthToken(String umsAuthToken) {
		this.umsAuthToken = umsAuthToken;
	}

	public void addCustomToken(String name, String token) {
		customTokens.put(name, token);
	}

	/**
	 * putAll copies every pair in and overwrites tokens whose names already exist; a null map
	 * throws NullPointerException.
	 */
	public void addCustomTokens(Map<String, String> tokens) {
		customTokens.putAll(tokens);
	}

	public String getCustomToken(String name) {
		return customTokens.get(name);
	}

	public String getExternalToken() {
		return externalToken;
	}

	public void setExternalToken(String externalToken) {
		this.externalToken = externalToken;
	}

	/**
	 * Sets the listed fields to null and empties customTokens; the map instance itself is kept, so
	 * customTokens is never null after reset.
	 */
	public void reset() {
		loginName = null;
		password = null;
		passToken = null;
		umsToken = null;
		secretKey = null;
		casinoAuthToken = null;
		umsAuthToken = null;
		userName = null;
		userHashId = null;
		currencyId = null;
		customTokens.clear();
	}
}
