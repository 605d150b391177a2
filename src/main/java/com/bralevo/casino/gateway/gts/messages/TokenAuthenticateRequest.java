/*
 * Carries a single token for an authentication step, on top of the shared authenticate request
 * base, and exposes it through the token authenticate interface.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsTokenAuthenticateRequest;

public class TokenAuthenticateRequest extends AbstractAuthenticateRequest implements
		IGtsTokenAuthenticateRequest {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -8926769655583482223L;

	/**
	 * Message id
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsTokenAuthenticateRequest.getId();

	/**
	 * Token
	 */
	private String token;

	public TokenAuthenticateRequest() {
		super(ID);
	}

	@Override
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Writes the token as token-** plus its length, e.g. token-**0** when null, followed by
		// the base text.
		return "TokenAuthenticateRequest [token=token-**" + (token == null ? 0 : token.length()) + "**, " + super.toString() + "]";
	}

}
