package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Create Tags Request" message, read by the gateway through this interface.
 */
public interface ICreateTagsRequest extends IGalaxyRequest {

	/**
	 * Tags are PlayerTagData items, sent together with the casino name.
	 */
	List<PlayerTagData> getTags();

	String getCasinoName();

}
