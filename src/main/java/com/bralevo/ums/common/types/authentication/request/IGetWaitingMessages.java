package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Get Waiting Messages" message, read by the gateway through this interface.
 */
public interface IGetWaitingMessages extends IGalaxyRequest {

	/**
	 * Message types are plain strings; no allowed set is declared here.
	 */
	List<String> getMessageTypes();

}
