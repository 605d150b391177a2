/*
 * Successful reply to a game login, carrying a GameLoginInfo payload under the login response ID
 * from the enum. It can be built empty or with its data.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GameLoginInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GameLoginResponse extends DataResponseMessage<GameLoginInfo> {

    private static final long serialVersionUID = 8002755065033376543L;
    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGameLoginResponse.getId();

    /**
     * Creates default response
     */
    public GameLoginResponse() {
        super(ID);
    }
    
    /**
	 * Creates response message
	 */
    public GameLoginResponse (GameLoginInfo data) {
        super(ID, data);
    }
}
