package com.bralevo.nativeclient.games.event.handler;

/**
 * Handle of a game event callback; removeHandler detaches it.
 */
public interface HandlerRegistration {

	/**
	 * Not interchangeable with the HandlerRegistration of nativeclient.event.
	 */
	void removeHandler();
}
