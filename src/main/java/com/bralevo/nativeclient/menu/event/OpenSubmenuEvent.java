/*
 * Event naming the parent id whose submenu should open; the id is annotated non-null.
 */
package com.bralevo.nativeclient.menu.event;

import android.support.annotation.NonNull;

/**
 * Open submenu
 */
public class OpenSubmenuEvent {
	public final String parentId;

	public OpenSubmenuEvent(@NonNull String parentId) {
		this.parentId = parentId;
	}
}
