/*
 * Roulette deal request that holds no data of its own; whatever it carries comes from
 * AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteDealRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 3686394122612771868L;
	public static final int ID = MessagesEnumCasino.CasinoRouletteDealRequest.getId();

	public RouletteDealRequest() {
		super(ID);
	}
	
	@GwtIncompatible
	@Override
	public String toString() {
		// Logs as "RouletteDealRequest [" followed by the parent's text and a closing bracket.
		return "RouletteDealRequest [" + super.toString() + "]";
	}
	
}
