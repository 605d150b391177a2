package com.bralevo.ums.common.types.comppoints.request;

/**
 * Fields of the UMS gateway "Comppoints Information Request" message, read by the gateway through this interface.
 */
public interface IComppointsInformationRequest {

	/**
	 * Does not extend IGalaxyRequest; all three fields, local time included, are plain strings.
	 */
	String getSecretKey();

	String getRemoteIp();

	String getLocaltime();

}
