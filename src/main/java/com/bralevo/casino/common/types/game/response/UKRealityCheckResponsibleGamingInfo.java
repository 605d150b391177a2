package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

/**
 * A UK reality check dialog: the dialog id and its text.
 */
public class UKRealityCheckResponsibleGamingInfo extends AbstractCasinoGameInfo {

	/**
	 * The fields mirror UKRealityCheckResponsibleGamingError. Keep both classes in step when
	 * adding fields.
	 */
	private String dialogId;
	private String message;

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
		// The output includes super.toString(), so fields printed by the base class appear after
		// these two.
		return "UKRealityCheckResponsibleGamingInfo {dialogId=" + dialogId + ", message=" + message + ", "
				+ super.toString() + "}";
	}
}
