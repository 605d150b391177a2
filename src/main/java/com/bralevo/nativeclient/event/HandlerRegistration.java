package com.bralevo.nativeclient.event;

/**
 * Handle of a handler added to NCEventBus; removeHandler detaches it.
 */
public interface HandlerRegistration {

	/**
	 * After this call the handler gets no further events from the bus.
	 */
	void removeHandler();
}
