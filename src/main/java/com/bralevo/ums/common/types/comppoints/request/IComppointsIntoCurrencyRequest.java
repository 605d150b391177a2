package com.bralevo.ums.common.types.comppoints.request;

/**
 * Fields of the UMS gateway "Comppoints Into Currency Request" message, read by the gateway through this interface.
 */
public interface IComppointsIntoCurrencyRequest {

	/**
	 * Same three string fields as the comp points information request, with no shared parent.
	 */
	String getSecretKey();

	String getRemoteIp();

	String getLocaltime();

}
