package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

/**
 * A waiting dialog message: its message id, text and display type.
 */
public class WaitingDialogMessageData implements IData {
	/**
	 * The field set matches WaitingAlertData exactly, and each field is null until set.
	 */
	private String messageId;
	private String message;
	private String displayType;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// The output is built with StringBuilder. The class has no base class, so no super part is
		// printed.
		final StringBuilder sb = new StringBuilder("WaitingDialogMessageData{");
		sb.append("messageId=").append(messageId);
		sb.append(", message=").append(message);
		sb.append(", displayType=").append(displayType);
		sb.append('}');
		return sb.toString();
	}
}
