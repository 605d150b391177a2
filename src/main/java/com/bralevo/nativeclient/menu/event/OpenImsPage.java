/*
 * Holds a page title and url id set at construction, exposed only through getters with no setters.
 */
package com.bralevo.nativeclient.menu.event;

public class OpenImsPage {

	private String title;
	private String urlId;

	public OpenImsPage(String title, String urlId) {
		this.title = title;
		this.urlId = urlId;
	}

	public String getUrlId() {
		return urlId;
	}

	public String getTitle() {
		return title;
	}
}
