package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Get Player Login Info Request" message, read by the gateway through this interface.
 */
public interface IGetPlayerLoginInfoRequest extends IGalaxyRequest {

	/**
	 * Items are requested by integer code, not by name.
	 */
	List<Integer> getRequestedPlayerData();

}
