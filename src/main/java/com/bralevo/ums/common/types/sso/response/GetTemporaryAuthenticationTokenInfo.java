package com.bralevo.ums.common.types.sso.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * The temporary authentication token issued for another system.
 */
public class GetTemporaryAuthenticationTokenInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Stays null until setToken is called.
	 */
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// Ends with super.toString(), so whatever the parent class prints comes after the token.
		return "GetTemporaryAuthenticationTokenInfo [token=" + token + ", " + super.toString() + "]";
	}
}
