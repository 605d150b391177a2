/*
 * Close-game request that reuses the game title and game id of the shared game request base and
 * adds only its own message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ICloseGameRequest;

public class CommonFOCloseGameRequest extends CommonFOGtsGameRequest implements ICloseGameRequest {

	private static final long serialVersionUID = -7783929660342298538L;

	public static final int ID = MessagesEnumCasino.CasinoGtsCloseGameCommonFORequest.getId();

	public CommonFOCloseGameRequest() {
		super(ID);
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Output reads CloseGameRequest [gameTitle=..., gameId=..., base text].
		return "CloseGameRequest [" + super.toString() + "]";
	}
}
