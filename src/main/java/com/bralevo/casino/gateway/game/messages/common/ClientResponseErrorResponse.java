/*
 * Error response carrying a ClientResponseError payload under the
 * CasinoClientResponseErrorResponse id. The no-argument constructor sends only the id to the
 * superclass, and the other sends the id and the given error.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.ClientResponseError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ClientResponseErrorResponse extends DataResponseMessage<ClientResponseError> {

	private static final long serialVersionUID = 664752892822852882L;

	public static final int ID = MessagesEnumCasino.CasinoClientResponseErrorResponse.getId();

	public ClientResponseErrorResponse() {
		super(ID);
	}

	public ClientResponseErrorResponse(ClientResponseError value) {
		super(ID, value);
	}

}
