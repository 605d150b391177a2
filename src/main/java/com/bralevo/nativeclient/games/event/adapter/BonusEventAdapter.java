package com.bralevo.nativeclient.games.event.adapter;

/**
 * Carries no data; instances are created reflectively, so the class must keep an accessible
 * no-argument constructor.
 */
public class BonusEventAdapter {
	/**
	 * Fired when base game bonus round is triggered.
	 *
	 * @see com.bralevo.ngm.games.common.slot.events.BonusEvent
	 */
}
