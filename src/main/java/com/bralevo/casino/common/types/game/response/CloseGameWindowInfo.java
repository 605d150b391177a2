/*
 * Error response that carries an optional notify message next to the error code held by
 * AbstractCasinoGameError. Its toString prints the message first and then adds the parent's own
 * text.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class CloseGameWindowInfo extends AbstractCasinoGameError {

	/**
	 * Stays null unless set, and toString then prints notifyMessage='null'.
	 */
	private String notifyMessage;

	public CloseGameWindowInfo() {
		super(0);
	}

	public CloseGameWindowInfo(int errorCode) {
		super(errorCode);
	}

	public String getNotifyMessage() {
		return notifyMessage;
	}

	public void setNotifyMessage(String notifyMessage) {
		this.notifyMessage = notifyMessage;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		final StringBuilder sb = new StringBuilder("CloseGameWindowInfo{");
		sb.append("notifyMessage='").append(notifyMessage).append('\'');
		sb.append(", ").append(super.toString());
		sb.append('}');
		return sb.toString();
	}
}
