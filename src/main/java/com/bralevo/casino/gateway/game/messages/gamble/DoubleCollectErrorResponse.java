/*
 * Error message wrapping a DoubleCollectError under the CasinoDoubleCollectErrorResponse ID. The
 * no-argument constructor builds it with the ID only, and the other constructor also passes the
 * error to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleCollectError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DoubleCollectErrorResponse extends DataResponseMessage<DoubleCollectError> {

	private static final long serialVersionUID = 5525149993660151195L;

	public static final int ID = MessagesEnumCasino.CasinoDoubleCollectErrorResponse.getId();

	public DoubleCollectErrorResponse() {
		super(ID);
	}

	public DoubleCollectErrorResponse(DoubleCollectError error) {
		super(ID, error);
	}
}
