package com.bralevo.nativeclient.games.event.adapter;

/**
 * Fired when more free spins are initiated.
 */
public class MoreFreeSpinsEventAdapter {
	/**
	 * @see com.bralevo.ngm.games.common4.slot.events.MoreFreeSpinsEvent
	 */
}
