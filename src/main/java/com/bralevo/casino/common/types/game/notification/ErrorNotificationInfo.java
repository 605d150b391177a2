package com.bralevo.casino.common.types.game.notification;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.ArrayList;

/**
 * A server error: its code and the text parameters of the message.
 */
public class ErrorNotificationInfo extends AbstractCasinoGameInfo {
	private Long errorCode;
	/**
	 * This is typed as ArrayList, not List, so callers must pass and receive that concrete type.
	 */
	private ArrayList<String> errorParams;

	public Long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Long errorCode) {
		this.errorCode = errorCode;
	}

	public ArrayList<String> getErrorParams() {
		return errorParams;
	}

	public void setErrorParams(ArrayList<String> errorParams) {
		// The list reference is stored as given, with no copy, and may be null.
		this.errorParams = errorParams;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// The output includes super.toString(). The annotation keeps this method out of GWT client
		// builds.
		return "ErrorNotificationInfo {errorCode=" + errorCode + ", errorParams=" + errorParams + ", " + super.toString() + "}";
	}
}
