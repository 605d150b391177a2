/*
 * Success reply for starting a slot bonus game, carrying a StartBonusGameInfo payload.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.StartBonusGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class StartBonusGameResponse extends DataResponseMessage<StartBonusGameInfo> {

    private static final long serialVersionUID = 5735155187278313587L;
    /**
     * A boxed Integer like the other slot success responses, resolved once at class
     * initialization.
     */
    public static final Integer ID = MessagesEnumCasino.CasinoStartBonusGameResponse.getId();

    public StartBonusGameResponse() {
        super(ID);
    }

    /**
     * Pass the bonus-game info to return with the ID.
     */
    public StartBonusGameResponse(StartBonusGameInfo data) {
        super(ID, data);
    }
}
