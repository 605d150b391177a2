/*
 * Models a player login that carries a game title and a password as a request message. It is built
 * with the no-arg constructor and filled through the setters, and the getters serve the
 * credentials login interface; toString reports only the length of the password, so the object can
 * be logged.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsLoginWithCredentialsRequest;
import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.system.gateway.security.authentication.messages.AbstractLoginRequest;

/**
 * GTS player login request with credentials
 *
 */
public class GtsLoginWithCredentialsRequest extends AbstractLoginRequest implements IGtsLoginWithCredentialsRequest {

	/**
	 * Current id
	 */
	public static final int ID = MessagesEnumCasino.CasinoGtsLogiWithCredentialsRequest.getId();

	private String gameTitle;

	private String password;

	/**
	 * Constructor
	 */
	public GtsLoginWithCredentialsRequest() {
		// Passes the fixed message id to the base login request, so every instance carries the
		// same id.
		super(ID);
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public String getGameTitle() {
		return gameTitle;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(TypesUtils.getClassName(getClass()));
		// A null password prints as pass-**0** and an eight-character one as pass-**8**.
		builder.append("[password=pass-**").append(password == null ? 0 : password.length()).append("**");
		builder.append(", gameTitle=").append(gameTitle);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}
}
