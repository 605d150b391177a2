package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Remove Player Tags Request" message, read by the gateway through this interface.
 */
public interface IRemovePlayerTagsRequest extends IGalaxyRequest {

	/**
	 * Tags to remove from the player, each given with its value.
	 */
	List<PlayerTagEntryData> getTags();

}
