/*
 * Receives the token carried by a LoginEvent when the bus fires it.
 */
package com.bralevo.nativeclient.event;

import com.bralevo.system.common.types.api.security.authentication.AuthenticationToken;

public interface LoginEventHandler extends Handler {

	void onLogin(AuthenticationToken token);
}
