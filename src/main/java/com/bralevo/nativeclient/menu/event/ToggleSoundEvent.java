/*
 * Event carrying the new sound on/off state, fixed at construction and read through isEnabled.
 */
package com.bralevo.nativeclient.menu.event;

/**
 * Sound change event
 */
public class ToggleSoundEvent {
	private final boolean enabled;

	public ToggleSoundEvent(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
