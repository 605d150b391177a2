/*
 * Error response carrying a WaitingMessagesError payload. Its id comes from the
 * CasinoWaitingMessagesError enum entry.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.WaitingMessagesError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class WaitingMessagesErrorResponse extends DataResponseMessage<WaitingMessagesError> {

	private static final long serialVersionUID = -2827862575702807299L;

	/**
	 * Shared by both constructors, so an empty instance and a filled one report the same type.
	 */
	public static final int ID = MessagesEnumCasino.CasinoWaitingMessagesError.getId();

	public WaitingMessagesErrorResponse() {
		super(ID);
	}

	public WaitingMessagesErrorResponse(WaitingMessagesError value) {
		super(ID, value);
	}

}
