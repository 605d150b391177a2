package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.List;

/**
 * A casino alert: the message and the text parameters the client shows.
 */
public class CasinoAlertInfo extends AbstractCasinoGameInfo {

	private String message;
	/**
	 * The getter and setter share the list reference with no copy, so later changes to the list
	 * show through.
	 */
	private List<String> params;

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
		// The output includes super.toString(). The annotation keeps this method out of GWT client
		// builds.
		return "CasinoAlertInfo {message=" + message + ", params=" + params + ", " + super.toString() + "}";
	}
}
