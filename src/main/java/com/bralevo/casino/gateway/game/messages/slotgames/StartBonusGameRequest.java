/*
 * Start-bonus-game request with no fields of its own, typed only as the generic IGameRequest
 * rather than a dedicated interface.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import com.bralevo.core.common.types.api.TypesUtils;

public class StartBonusGameRequest extends AbstractGameRequest implements IGameRequest {

	private static final long serialVersionUID = 4406367609515299105L;
	public static final int ID = MessagesEnumCasino.CasinoStartBonusGameRequest.getId();

	public StartBonusGameRequest() {
		super(ID);
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// The name is taken from the runtime class through TypesUtils.getClassName(getClass()),
		// not from a literal string as in the sibling requests.
		return TypesUtils.getClassName(getClass()) + "[" + super.toString() + "]";
	}

}
