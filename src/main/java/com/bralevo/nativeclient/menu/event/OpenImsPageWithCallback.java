package com.bralevo.nativeclient.menu.event;

/**
 * Load IMS page and notify JS with result code
 */
public class OpenImsPageWithCallback {
	public final String title;
	public final String urlId;

	/**
	 * Handled in MenuButtonsListener by calling showImsUrlPage with title and urlId.
	 */
	public OpenImsPageWithCallback(String title, String urlId) {
		this.title = title;
		this.urlId = urlId;
	}
}
