package com.bralevo.nativeclient.event;

/**
 * Handler type that a NetworkErrorEvent is routed to.
 */
public interface NetworkErrorEventHandler extends Handler {

	/**
	 * Called once per routed NetworkErrorEvent; it carries no event data.
	 */
	void onNetworkRequestError();
}
