/*
 * Error message wrapping a DoubleCheckError under the CasinoDoubleCheckErrorResponse ID; the error
 * is supplied only through the one-argument constructor.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleCheckError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DoubleCheckErrorResponse extends DataResponseMessage<DoubleCheckError> {

	/**
	 * Fixed so Java serialization accepts saved instances after recompiling.
	 */
	private static final long serialVersionUID = 2991563162381348536L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleCheckErrorResponse.getId();

	public DoubleCheckErrorResponse() {
		super(ID);
	}

	public DoubleCheckErrorResponse(DoubleCheckError error) {
		super(ID, error);
	}
}
