package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.List;

/**
 * A generic notification: its command id and text parameters.
 */
public class CommonNotificationInfo extends AbstractCasinoGameInfo {
	/**
	 * The getter and setter hand over the stored list itself and never copy it, so a caller that
	 * changes the list also changes this notification.
	 */
	private Long commandId;
	private List<String> params;

	public Long getCommandId() {
		return commandId;
	}

	public void setCommandId(Long commandId) {
		this.commandId = commandId;
	}

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The output includes super.toString(). The annotation keeps this method out of GWT client
		// builds.
		return "CommonNotificationInfo {commandId=" + commandId + ", params=" + params + ", " + super.toString() + "}";
	}
}
