package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.Map;

/**
 * Fields of the UMS gateway "Change Player Login Info Request" message, read by the gateway through this interface.
 */
public interface IChangePlayerLoginInfoRequest extends IGalaxyRequest {

	Long getDataVersion();

	Long getChangeId();

	Map<String, String> getPlayerDataMap();

	/**
	 * The change date is a plain string; this type fixes no date format.
	 */
	String getChangeDate();

}
