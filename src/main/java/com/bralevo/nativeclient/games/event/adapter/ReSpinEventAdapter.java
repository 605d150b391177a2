package com.bralevo.nativeclient.games.event.adapter;

/**
 * Carries no data; instances are created reflectively, so the class must keep an accessible
 * no-argument constructor.
 */
public class ReSpinEventAdapter {
	/**
	 * ReSpin triggered.
	 *
	 * @see com.bralevo.ngm.games.common.slot.events.ReSpinEvent
	 */
}
