/*
 * Error message wrapping a DoubleHighCardPickError under the CasinoDoubleHighCardPickErrorResponse
 * ID. It is created either with no payload or with the error handed to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleHighCardPickError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DoubleHighCardPickErrorResponse extends DataResponseMessage<DoubleHighCardPickError> {

	/**
	 * Fixed so serialized instances stay readable after recompiling.
	 */
	private static final long serialVersionUID = -8247610787800910084L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardPickErrorResponse.getId();

	public DoubleHighCardPickErrorResponse() {
		super(ID);
	}

	public DoubleHighCardPickErrorResponse(DoubleHighCardPickError error) {
		super(ID, error);
	}
}
