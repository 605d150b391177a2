/*
 * Carries a BrokenGamesListInfo payload under the CasinoBrokenGamesListResponse id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Broken games list sent from server to client
 */
public class BrokenGamesListResponse extends DataResponseMessage<BrokenGamesListInfo> {

	private static final long serialVersionUID = -2921596124465425707L;
	/**
	 * Fixed when the class loads.
	 */
	public final static int ID = MessagesEnumCasino.CasinoBrokenGamesListResponse.getId();

	/**
	 * Builds the response with the id only; the other constructor also hands over the list data.
	 */
	public BrokenGamesListResponse() {
		super(ID);
	}

	public BrokenGamesListResponse(BrokenGamesListInfo data) {
		super(ID, data);
	}
}
