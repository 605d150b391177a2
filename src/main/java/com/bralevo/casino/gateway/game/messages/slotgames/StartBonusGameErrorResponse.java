/*
 * Error reply for starting a slot bonus game, carrying a StartBonusGameError payload.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.StartBonusGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class StartBonusGameErrorResponse extends DataResponseMessage<StartBonusGameError> {

    private static final long serialVersionUID = -3927604729334468356L;
    /**
     * Looked up once from MessagesEnumCasino at class initialization, so all instances share it.
     */
    public static final int ID = MessagesEnumCasino.CasinoStartBonusGameErrorResponse.getId();

    public StartBonusGameErrorResponse() {
        super(ID);
    }

    /**
     * Takes the error payload to send with the ID.
     */
    public StartBonusGameErrorResponse(StartBonusGameError data) {
        super(ID, data);
    }
}
