package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

/**
 * Error answer to a UK reality check dialog; it still carries the dialog id and the text to show.
 */
public class UKRealityCheckResponsibleGamingError extends AbstractCasinoGameError {

	/**
	 * These hold the same dialog fields as UKRealityCheckResponsibleGamingInfo, so an error reply
	 * can still show the dialog.
	 */
	private String dialogId;
	private String message;

	public UKRealityCheckResponsibleGamingError(int errorCode) {
		super(errorCode);
	}

	/**
	 * This chains to the int constructor with error code 0.
	 */
	public UKRealityCheckResponsibleGamingError() {
		this(0);
	}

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

	@Override
	@GwtIncompatible
	public String toString() {
		return "UKRealityCheckResponsibleGamingError[dialogId=" + dialogId + ", message=" + message + ", "
				+ super.toString() + "]";
	}
}
