/*
 * Reply carrying an ItalyGameModeInfo payload under the CasinoItalyFunBonusGameModeResponse enum
 * ID. One constructor attaches the payload, and the other sets only the ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ItalyGameModeInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ItalyGameModeResponse extends DataResponseMessage<ItalyGameModeInfo> {

    private static final long serialVersionUID = -1614624558086264423L;

    public static final int ID = MessagesEnumCasino.CasinoItalyFunBonusGameModeResponse.getId();

    public ItalyGameModeResponse(ItalyGameModeInfo data) {
        super(ID, data);
    }

    public ItalyGameModeResponse() {
        super(ID);
    }
}
