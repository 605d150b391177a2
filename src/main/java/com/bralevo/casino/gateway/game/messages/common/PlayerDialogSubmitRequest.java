/*
 * Game request carrying a player dialog submission as one JSON string, stored and returned as
 * given with no parsing or checks.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PlayerDialogSubmitRequest extends AbstractGameRequest {

	public static final int ID = MessagesEnumCasino.CasinoPlayerDialogSubmitRequest.getId();

	private String submitInfoJson;

	public PlayerDialogSubmitRequest() {
		super(ID);
	}

	public String getSubmitInfoJson() {
		return submitInfoJson;
	}

	public void setSubmitInfoJson(String submitInfoJson) {
		this.submitInfoJson = submitInfoJson;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// Puts the JSON text in single quotes; a null value prints as null between them, and the
		// superclass's fields are not included.
		StringBuilder sb = new StringBuilder("PlayerDialogSubmitRequest{");
		sb.append("submitInfoJson='").append(submitInfoJson).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
