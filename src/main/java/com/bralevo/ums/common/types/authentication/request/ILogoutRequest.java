/*
 * Logout request carrying a reason string and a flag for ending all sessions.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface ILogoutRequest extends IGalaxyRequest {

	String getLogoutReason();

	Boolean getAllSessions();
}
