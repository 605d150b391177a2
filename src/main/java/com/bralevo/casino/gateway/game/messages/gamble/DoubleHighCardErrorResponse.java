/*
 * Error message wrapping a DoubleHighCardError under the CasinoDoubleHighCardErrorResponse ID. The
 * one-argument constructor attaches the error, and the no-argument one passes only the ID to
 * DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleHighCardError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DoubleHighCardErrorResponse extends DataResponseMessage<DoubleHighCardError> {

	private static final long serialVersionUID = -58281255923323264L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardErrorResponse.getId();

	public DoubleHighCardErrorResponse() {
		super(ID);
	}

	public DoubleHighCardErrorResponse(DoubleHighCardError error) {
		super(ID, error);
	}
}
