package com.bralevo.nativeclient.games.event.adapter;

/**
 * Carries no data; instances are created reflectively, so the class must keep an accessible
 * no-argument constructor.
 */
public class BetLimitTooLowEventAdapter {
	/**
	 * Event fired when lowest possible bet is reached.
	 *
	 * @see com.bralevo.ngm.games.common.slot.events.BetLimitTooLowEvent
	 */

}
