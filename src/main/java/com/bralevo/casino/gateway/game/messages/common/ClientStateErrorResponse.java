/*
 * Error response carrying a ClientStateError payload. Its id is taken once from
 * CasinoClientStateErrorResponse when the class loads and is shared by both constructors, one of
 * which also passes the error to the superclass.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.ClientStateError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ClientStateErrorResponse extends DataResponseMessage<ClientStateError> {

	private static final long serialVersionUID = 5648555330128628062L;

	public static final int ID = MessagesEnumCasino.CasinoClientStateErrorResponse.getId();

	public ClientStateErrorResponse() {
		super(ID);
	}

	public ClientStateErrorResponse(ClientStateError value) {
		super(ID, value);
	}

}
