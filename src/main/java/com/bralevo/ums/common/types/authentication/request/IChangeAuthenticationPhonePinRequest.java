package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Change Authentication Phone Pin Request" message, read by the gateway through this interface.
 */
public interface IChangeAuthenticationPhonePinRequest extends IGalaxyRequest {

	String getNewAuthenticationPhonePin();

	String getCurrentPin();

	/**
	 * Channel names are plain strings; the interface fixes no set of allowed values.
	 */
	List<String> getNotifyChannels();

}
