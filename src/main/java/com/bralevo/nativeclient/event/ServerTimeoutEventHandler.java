package com.bralevo.nativeclient.event;

/**
 * Handler type that a ServerTimeoutEvent is routed to.
 */
public interface ServerTimeoutEventHandler extends Handler {

	/**
	 * Called once per routed ServerTimeoutEvent; it carries no event data.
	 */
	void onServerTimeout();
}
