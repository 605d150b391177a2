/*
 * Event carrying the string id of a clicked custom game button, set once at construction.
 */
package com.bralevo.nativeclient.menu.event;

/**
 * Custom game button click event
 */
public class GameCustomButtonClickEvent {
	private String buttonId;

	public GameCustomButtonClickEvent(String buttonId) {
		this.buttonId = buttonId;
	}

	public String getButtonId() {
		return buttonId;
	}
}
