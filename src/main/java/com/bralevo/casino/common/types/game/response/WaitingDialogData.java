package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * A waiting dialog: its id, type and extra parameters (the message text sits at index 1).
 */
public class WaitingDialogData implements IData {
	private String dialogId;
	private String dialogType;
	/**
	 * The message text sits at index 1, so a list with fewer than two entries carries no message.
	 * The list is null until set.
	 */
	private List<String> extraParams;

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getDialogType() {
		return dialogType;
	}

	public void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	public List<String> getExtraParams() {
		return extraParams;
	}

	public void setExtraParams(List<String> extraParams) {
		this.extraParams = extraParams;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// The output is built with StringBuilder. The extra params print through the list's own
		// toString.
		final StringBuilder sb = new StringBuilder("WaitingDialogData{");
		sb.append("dialogId=").append(dialogId);
		sb.append(", dialogType=").append(dialogType);
		sb.append(", extraParams=").append(extraParams);
		sb.append('}');
		return sb.toString();
	}
}
