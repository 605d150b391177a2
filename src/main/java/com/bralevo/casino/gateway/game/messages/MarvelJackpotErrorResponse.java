/*
 * Error reply carrying a MarvelJackpotError payload under the CasinoMarvelJackpotError enum ID.
 * The no-argument constructor sets only the ID, and the other also attaches the error.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelJackpotError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MarvelJackpotErrorResponse extends DataResponseMessage<MarvelJackpotError> {

    private static final long serialVersionUID = 5976364227008788454L;

    public static final int ID = MessagesEnumCasino.CasinoMarvelJackpotError.getId();

    public MarvelJackpotErrorResponse() {
        super(ID);
    }

    public MarvelJackpotErrorResponse(MarvelJackpotError data) {
        super(ID, data);
    }
}
