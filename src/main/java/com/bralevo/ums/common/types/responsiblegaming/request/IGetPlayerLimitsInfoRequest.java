package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Get Player Limits Info Request" message, read by the gateway through this interface.
 */
public interface IGetPlayerLimitsInfoRequest {

	/**
	 * The only field; unlike most requests here, this interface does not extend IGalaxyRequest.
	 */
	String getType();

}
