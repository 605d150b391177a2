package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Network Player Data" message, read by the gateway through this interface.
 */
public interface IGetNetworkPlayerData extends IGalaxyRequest {

	/**
	 * The network id is the only field beyond those of IGalaxyRequest.
	 */
	String getNetworkId();

}
