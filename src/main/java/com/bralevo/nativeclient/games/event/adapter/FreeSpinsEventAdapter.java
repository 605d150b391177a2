package com.bralevo.nativeclient.games.event.adapter;

/**
 * Fired when free spins feature is initiated.
 */
public class FreeSpinsEventAdapter {
	/**
	 * @see com.bralevo.ngm.games.common.slot.events.FreeSpinsEvent
	 */
}
