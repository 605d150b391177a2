package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;
import java.util.Map;

/**
 * Fields of the UMS gateway "Update Player Info Request" message, read by the gateway through this interface.
 */
public interface IUpdatePlayerInfoRequest extends IGalaxyRequest {

	/**
	 * The timestamp is a String; no format is fixed here.
	 */
	String getChangeTimestamp();

	/**
	 * Fields as a String map; custom data comes separately as a KeyValue list.
	 */
	Map<String, String> getDataMap();

	List<KeyValue> getCustomData();

	AddressDetailsData getAddressDetails();

	ContactAddressData getContactAddress();

}
