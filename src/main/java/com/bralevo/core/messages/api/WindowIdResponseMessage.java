/*
 * Response base that also carries a game window ID as a String.
 */
package com.bralevo.core.messages.api;

import com.bralevo.core.common.types.api.IGameWindowId;

public abstract class WindowIdResponseMessage extends ResponseMessage {
	private static final long serialVersionUID = 1892295929975448776L;
	private String windowId;

	public WindowIdResponseMessage(Integer commandID) {
		super(commandID);
	}

	/**
	 * Moves the window ID out of data: it is copied here and then set to null on data, so data
	 * must not be null and loses its ID.
	 */
	public WindowIdResponseMessage(Integer commandID, IGameWindowId data) {
		super(commandID);
		setWindowId(data.getWindowId());
		data.setWindowId(null);
	}

	public String getWindowId() {
		return windowId;
	}

	public void setWindowId(String windowId) {
		this.windowId = windowId;
	}

	@Override
	public String toString() {
		return "WindowIdResponseMessage [windowId=" + windowId + "]";
	}
}
