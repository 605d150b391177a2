/*
 * Error response for the Dragon Jackpot flow, holding a DragonJackpotError payload under the
 * enum's jackpot error ID. The constructors differ only in whether the payload is given up front.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DragonJackpotError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DragonJackpotErrorResponse extends DataResponseMessage<DragonJackpotError>{

	private static final long serialVersionUID = -8564970510729954844L;

	/**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoDragonJackpotError.getId();

	/**
     * Creates empty response message
     */
    public DragonJackpotErrorResponse() {
    	// No payload is passed here, so code that reads the data must cope with it being absent.
    	super(ID);
    }

    /**
     * Creates response message
     * @param data
     */
	public DragonJackpotErrorResponse(DragonJackpotError data) {
		super(ID, data);
	}
}
