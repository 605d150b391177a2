/*
 * Notification carrying an ItalyFunBonusGameListInfo payload, tagged with the
 * CasinoItalyGameListInfoNotification enum ID. It has no behaviour beyond choosing that ID and
 * payload type for DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ItalyFunBonusGameListInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ItlayFunBonusGameListNotification extends DataResponseMessage<ItalyFunBonusGameListInfo> {

    private static final long serialVersionUID = -1614624558086264423L;

    public static final int ID = MessagesEnumCasino.CasinoItalyGameListInfoNotification.getId();

    public ItlayFunBonusGameListNotification(ItalyFunBonusGameListInfo data) {
        super(ID, data);
    }

    public ItlayFunBonusGameListNotification() {
        super(ID);
    }
}
