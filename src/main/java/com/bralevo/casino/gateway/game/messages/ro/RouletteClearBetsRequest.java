/*
 * Roulette clear-bets request, exposed through IRouletteClearBetsRequest, that adds no fields and
 * supplies only an ID and log text.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.requests.IRouletteClearBetsRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteClearBetsRequest extends AbstractGameRequest implements IRouletteClearBetsRequest {
	
	private static final long serialVersionUID = -9078233296132783651L;
	/**
	 * The ID comes from the table-game clear-bets entry of MessagesEnumCasino, not from a
	 * roulette-named one.
	 */
	public static final int ID = MessagesEnumCasino.CasinoTableGameClearBetsRequest.getId();

	public RouletteClearBetsRequest() {
		super(ID);
	}
	
	@GwtIncompatible
	@Override
	public String toString() {
		return "RouletteClearBetsRequest [" + super.toString() + "]";
	}	
}
