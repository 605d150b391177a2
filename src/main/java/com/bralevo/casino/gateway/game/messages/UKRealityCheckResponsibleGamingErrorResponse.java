/*
 * Wraps a UKRealityCheckResponsibleGamingError payload in a response message whose type id comes
 * from the casino message enum. One constructor takes the payload and the other leaves it out.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class UKRealityCheckResponsibleGamingErrorResponse extends DataResponseMessage<UKRealityCheckResponsibleGamingError> {

	private static final long serialVersionUID = -849762990936069831L;

	/**
	 * Read once when the class initialises, so every instance of this type carries the same id,
	 * whichever constructor built it.
	 */
	public static final int ID = MessagesEnumCasino.CasinoUKRealityCheckResponsibleGamingErrorResponse.getId();

	public UKRealityCheckResponsibleGamingErrorResponse(UKRealityCheckResponsibleGamingError value) {
		super(ID, value);
	}

	public UKRealityCheckResponsibleGamingErrorResponse() {
		super(ID);
	}

}
