package com.bralevo.nativeclient.games.event.adapter;

/**
 * Carries no data; it only signals the event to a callback. A public no-argument constructor is
 * needed because instances are made reflectively.
 */
public class BetLimitExceededEventAdapter {
	/**
	 * Event fired when max bet exceeded.
	 *
	 * @see com.bralevo.ngm.games.common.slot.events.BetLimitExceededEvent
	 */
}
