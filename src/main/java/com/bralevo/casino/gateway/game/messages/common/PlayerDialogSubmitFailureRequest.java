/*
 * Game request reporting that a player dialog submission failed. It carries the failure details as
 * one JSON string, which is stored and returned without parsing.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PlayerDialogSubmitFailureRequest extends AbstractGameRequest {

	public static final int ID = MessagesEnumCasino.CasinoPlayerDialogSubmitFailureRequest.getId();

	/**
	 * Held as raw text; nothing here checks that it is valid JSON, and it stays null until the
	 * setter runs.
	 */
	private String submitFailureInfoJson;

	public PlayerDialogSubmitFailureRequest() {
		super(ID);
	}

	public String getSubmitFailureInfoJson() {
		return submitFailureInfoJson;
	}

	public void setSubmitFailureInfoJson(String submitFailureInfoJson) {
		this.submitFailureInfoJson = submitFailureInfoJson;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("PlayerDialogSubmitFailureRequest{");
		sb.append("submitFailureInfoJson='").append(submitFailureInfoJson).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
