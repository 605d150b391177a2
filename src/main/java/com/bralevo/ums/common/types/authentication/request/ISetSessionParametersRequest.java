package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Set Session Parameters Request" message, read by the gateway through this interface.
 */
public interface ISetSessionParametersRequest extends IGalaxyRequest {

	/**
	 * Mappings use UMSStringKeyValuePair, whose fields can only be set by its constructor.
	 */
	List<UMSStringKeyValuePair> getMappings();

	String getToken();

}
