package com.bralevo.nativeclient.games.event.adapter;

/**
 * Event fired when maximum bet is reached.
 */
public class BetMaxEventAdapter {
	/**
	 * @see com.bralevo.ngm.games.common.slot.events.BetMaxEvent
	 */

}
