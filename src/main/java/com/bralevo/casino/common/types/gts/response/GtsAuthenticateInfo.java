/*
 * Holds one token with a getter and setter, and its toString prints only a shortened form of that
 * token.
 */
package com.bralevo.casino.common.types.gts.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class GtsAuthenticateInfo implements IInfo {
	
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GtsAuthenticateInfo [");
		builder.append("token=");
		if (token == null) {
			builder.append("null");
		} else if (token.length() > 8) {
			builder.append(token.substring(0, 3));
			builder.append("..");
			builder.append(token.substring(token.length() - 3));
		} else {
			builder.append("(");
			builder.append(token.length());
			builder.append(")");
		}
		builder.append("]");
		return builder.toString();
	}
}
