package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.SingleSessionLoginElsewhereInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Tells the client that the same user logged in elsewhere.
 */
public class SingleSessionLoginElsewhereResponse extends DataResponseMessage<SingleSessionLoginElsewhereInfo> {

    /**
     * Though named a response, it carries SingleSessionLoginElsewhereInfo from the notification
     * package, under the CasinoSingleSessionLoginElsewhereResponse id.
     */
    public static final int ID = MessagesEnumCasino.CasinoSingleSessionLoginElsewhereResponse.getId();

    public SingleSessionLoginElsewhereResponse() {
        super(ID);
    }

    public SingleSessionLoginElsewhereResponse(SingleSessionLoginElsewhereInfo data) {
        super(ID, data);
    }
}
