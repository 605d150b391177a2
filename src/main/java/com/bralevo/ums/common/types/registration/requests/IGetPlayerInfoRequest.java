package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;

/**
 * Fields of the UMS gateway "Get Player Info Request" message, read by the gateway through this interface.
 */
public interface IGetPlayerInfoRequest extends IGalaxyRequest {

	String getRequestType();

	/**
	 * Player data is requested by integer code, as in the login info request.
	 */
	List<Integer> getRequestedPlayerData();

	List<String> getPlayerNetworkDataFilters();

	/**
	 * Boxed Boolean, so it may be null besides true and false.
	 */
	Boolean getReturnContactPreferences();

	List<KeyValue> getCustomData();

	List<String> getRequestedNetworkTypes();

}
