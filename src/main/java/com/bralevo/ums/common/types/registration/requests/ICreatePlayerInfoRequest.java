package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;
import java.util.Map;

/**
 * Fields of the UMS gateway "Create Player Info Request" message, read by the gateway through this interface.
 */
public interface ICreatePlayerInfoRequest extends IGalaxyRequest {

	/**
	 * The timestamp is a string, so this type fixes no format.
	 */
	String getChangeTimestamp();

	Map<String, String> getDataMap();

	String getCasinoName();

	/**
	 * Custom data is a list of KeyValue, kept apart from the string data map.
	 */
	List<KeyValue> getCustomData();

	AddressDetailsData getAddressDetails();

	ContactAddressData getContactAddress();

	String getToken();

}
