/*
 * Error message wrapping a DoubleColorSuitError under the CasinoDoubleColorSuitErrorResponse ID,
 * built either with the error or with the ID alone.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleColorSuitError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DoubleColorSuitErrorResponse extends DataResponseMessage<DoubleColorSuitError> {

	/**
	 * Fixed so serialized instances stay readable after recompiling this class.
	 */
	private static final long serialVersionUID = -58281255923323264L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleColorSuitErrorResponse.getId();

	public DoubleColorSuitErrorResponse() {
		super(ID);
	}

	public DoubleColorSuitErrorResponse(DoubleColorSuitError error) {
		super(ID, error);
	}
}
