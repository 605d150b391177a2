package com.bralevo.ums.common.types.clientconfig;

/**
 * Fields of the UMS gateway "Get Client Ip Request" message, read by the gateway through this interface.
 */
public interface IGetClientIpRequest {

	/**
	 * Declared here because this interface does not extend IGalaxyRequest.
	 */
	String getCorrelationId();
}
