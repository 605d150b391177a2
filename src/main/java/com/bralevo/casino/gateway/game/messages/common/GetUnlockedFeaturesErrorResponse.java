/*
 * Error response carrying an UnlockedFeaturesError payload. Its id comes from the
 * CasinoGetUnlockedFeaturesError entry, and the payload, when given, goes to the superclass
 * constructor with that id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.UnlockedFeaturesError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetUnlockedFeaturesErrorResponse extends DataResponseMessage<UnlockedFeaturesError> {

	public static final int ID = MessagesEnumCasino.CasinoGetUnlockedFeaturesError.getId();

	public GetUnlockedFeaturesErrorResponse() {
		super(ID);
	}

	public GetUnlockedFeaturesErrorResponse(UnlockedFeaturesError value) {
		super(ID, value);
	}

}
