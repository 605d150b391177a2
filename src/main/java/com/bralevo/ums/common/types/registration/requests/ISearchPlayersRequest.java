package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Search Players Request" message, read by the gateway through this interface.
 */
public interface ISearchPlayersRequest extends IGalaxyRequest {

	/**
	 * An Integer rather than an int, so the value may be null.
	 */
	Integer getQueryTimeout();

	RequestedPlayerData getRequestedPlayerData();

	SearchCriteria getSearchCriteria();

}
