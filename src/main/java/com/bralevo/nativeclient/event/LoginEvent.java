/*
 * Delivers an authentication token to each registered LoginEventHandler through onLogin.
 */
package com.bralevo.nativeclient.event;

import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken;

public class LoginEvent extends Event<LoginEventHandler> {

	/**
	 * Stored as given; every handler receives this same token instance.
	 */
	private final AuthenticationToken token;

	public LoginEvent(AuthenticationToken token) {
		this.token = token;
	}

	@Override
	public Class<LoginEventHandler> associatedHandler() {
		return LoginEventHandler.class;
	}

	@Override
	public void dispatch(LoginEventHandler handler) {
		handler.onLogin(token);
	}
}
