/*
 * Error response carrying a BonusGameCompleteError payload, identified by the
 * CasinoBonusGameCompleteErrorResponse enum id. It can be built empty or with the error, which the
 * second constructor passes up along with that id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.BonusGameCompleteError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BonusGameCompleteErrorResponse extends DataResponseMessage<BonusGameCompleteError> {

	public static final int ID = MessagesEnumCasino.CasinoBonusGameCompleteErrorResponse.getId();

	public BonusGameCompleteErrorResponse() {
		super(ID);
	}

	public BonusGameCompleteErrorResponse(BonusGameCompleteError value) {
		super(ID, value);
	}

}
