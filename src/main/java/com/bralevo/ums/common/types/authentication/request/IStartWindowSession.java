package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Opens a window session and lists the event streams that window subscribes to.
 */
public interface IStartWindowSession extends IGalaxyRequest {
	/**
	 * 
	 * @return window session id
	 */
	String getWindowSessionId();
	
	/**
	 * 
	 * @return requested session name (window name)
	 */
	String getName();

	/**
	 * Each subscription list may be null or empty; callers must handle both.
	 */
	List<String> getSubscriptionBonusEvents();

	List<String> getSubscriptionBalanceTypes();

	/**
	 * Player data items are requested by numeric id, not by name.
	 */
	List<Integer> getSubscriptionRequestedPlayerData();

	List<String> getSubscriptionActionTypes();
	
	Boolean getSubscribeGoldenChipsBalanceType();

	/**
	 * 
	 * @return requested game type
	 */
	String getGameType();
}
