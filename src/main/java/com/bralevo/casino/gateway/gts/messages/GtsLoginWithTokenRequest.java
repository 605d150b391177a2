/*
 * Models a player login by session token, carrying the token, a game title and a fingerprint as a
 * request message. Fields are set after the no-arg constructor and read through the getters of the
 * token login interface; toString masks the token down to its length.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsLoginWithTokenRequest;
import com.bralevo.system.gateway.security.authentication.messages.AbstractLoginRequest;

/**
 * GTS player login request with token
 *
 */
public class GtsLoginWithTokenRequest extends AbstractLoginRequest implements IGtsLoginWithTokenRequest {

	private static final long serialVersionUID = 3957001275801994002L;
	/**
	 * Current id
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsLoginWithTokenRequest.getId();

	private String gameTitle;

	private String sessionToken;

	private String fingerprint;

	/**
	 * Constructor
	 */
	public GtsLoginWithTokenRequest() {
		// Every instance gets the same message id from the casino message enum.
		super(ID);
	}

	@Override
	public String getGameTitle() {
		return gameTitle;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	@Override
	public String getFingerprint() {
		return fingerprint;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Prints token-**0** for a null token and token-**32** for a 32-character one; only the
		// game title, the masked token and the base text are written.
		return "GtsLoginWithTokenRequest [gameTitle=" + gameTitle + ",sessionToken=token-**" + (sessionToken == null ? 0 : sessionToken.length()) + "**" +  ", " + super.toString() + "]";
	}

}
