package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Get Player Favorites" message, read by the gateway through this interface.
 */
public interface IGetPlayerFavorites extends IGalaxyRequest {

	/**
	 * Favorites are requested by string name here, not by integer code.
	 */
	List<String> getRequestedFavorites();

}
