/*
 * Notification carrying a MarvelJackpotGameInfo payload under the CasinoMarvelJackpotNotification
 * enum ID. It uses DataResponseMessage for both constructors: one with the payload and one with
 * the ID alone.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MarvelJackpotGameNotification extends DataResponseMessage<MarvelJackpotGameInfo> {

    private static final long serialVersionUID = 1052037697424630533L;

    public static final int ID = MessagesEnumCasino.CasinoMarvelJackpotNotification.getId();

    public MarvelJackpotGameNotification() {
        super(ID);
    }

    public MarvelJackpotGameNotification(MarvelJackpotGameInfo data) {
        super(ID, data);
    }
}
