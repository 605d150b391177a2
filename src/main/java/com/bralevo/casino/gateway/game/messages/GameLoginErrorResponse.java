/*
 * Error reply to a game login, wrapping a GameLoginError payload under its own enum-derived ID.
 * Either constructor can be used, depending on whether the error data is available yet.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GameLoginError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GameLoginErrorResponse extends DataResponseMessage<GameLoginError> {

    private static final long serialVersionUID = -724209494463674007L;
    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGameLoginErrorResponse.getId();

    /**
     * Creates default response
     */
    public GameLoginErrorResponse() {
        super(ID);
    }
    
    /**
	 * Creates response message
	 */
    public GameLoginErrorResponse (GameLoginError data) {
        super(ID, data);
    }
}
