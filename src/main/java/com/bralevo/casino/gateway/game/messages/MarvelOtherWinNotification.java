/*
 * Notification that wraps a MarvelOtherWinInfo payload under one fixed message id, with both
 * constructors passing that id to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelOtherWinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MarvelOtherWinNotification extends DataResponseMessage<MarvelOtherWinInfo> {
    private static final long serialVersionUID = -3597944451503307594L;
    public static final int ID = MessagesEnumCasino.CasinoMarvelOtherWinNotification.getId();

    public MarvelOtherWinNotification() {
        super(ID);
    }

    /**
     * Stores the given info as the message data; the caller cannot choose the id.
     */
    public MarvelOtherWinNotification(MarvelOtherWinInfo data) {
        super(ID, data);
    }
}
