package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.List;

/**
 * A dialog message from the server: the dialog id, its text and its parameters.
 */
public class DialogMessageInfo extends AbstractCasinoGameInfo {

	private String dialogId;
	private String message;
	/**
	 * The getter and setter share the list reference with no copy, and the list is null until set.
	 */
	private List<String> params;

	public String getDialogId() {
		return dialogId;
	}

	public void setDialogId(String dialogId) {
		this.dialogId = dialogId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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
		// The output includes super.toString(), so fields printed by the base class appear after
		// these three.
		return "DialogMessageInfo {dialogId=" + dialogId + ", message=" + message + ", params=" + params + ", "
				+ super.toString() + "}";
	}
}
