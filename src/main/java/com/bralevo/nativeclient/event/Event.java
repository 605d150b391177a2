/*
 * Base of every bus event, pairing each event with the handler interface it is delivered to.
 */
package com.bralevo.nativeclient.event;

public abstract class Event<H extends Handler> {

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

	public abstract Class<H> associatedHandler();

	protected abstract void dispatch(H handler);
}
