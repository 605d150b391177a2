/*
 * Reply to the game limits request, carrying a GameLimitsInfo payload under the enum's limits
 * response ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GameLimitsResponse extends DataResponseMessage<GameLimitsInfo> {

	private static final long serialVersionUID = -5029866894050348428L;

	/**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGameLimitsResponse.getId();


	public GameLimitsResponse() {
        super(ID);
    }

    public GameLimitsResponse(GameLimitsInfo data) {
        super(ID, data);
    }
}
