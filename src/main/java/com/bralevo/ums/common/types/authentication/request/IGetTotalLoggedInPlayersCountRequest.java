package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Total Logged In Players Count Request" message, read by the gateway through this interface.
 */
public interface IGetTotalLoggedInPlayersCountRequest extends IGalaxyRequest {

	/**
	 * All three filters are strings, so the interface accepts any value, including null.
	 */
	String getClientType();

	String getClientPlatform();

	String getCasino();

}
