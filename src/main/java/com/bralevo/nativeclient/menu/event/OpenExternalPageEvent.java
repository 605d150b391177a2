package com.bralevo.nativeclient.menu.event;

/**
 * Load external URL and show it
 */
public class OpenExternalPageEvent {
	public final String title;
	public final String url;

	/**
	 * url is passed to showExternalUrlPage as it is given.
	 */
	public OpenExternalPageEvent(String title, String url) {
		this.title = title;
		this.url = url;
	}
}
