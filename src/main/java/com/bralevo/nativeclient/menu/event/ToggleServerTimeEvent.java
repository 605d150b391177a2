/*
 * Event carrying the new on/off state of the server time display, fixed at construction and read
 * through isEnabled.
 */
package com.bralevo.nativeclient.menu.event;

/**
 * Server time display change event
 */
public class ToggleServerTimeEvent {
	private final boolean enabled;

	public ToggleServerTimeEvent(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
