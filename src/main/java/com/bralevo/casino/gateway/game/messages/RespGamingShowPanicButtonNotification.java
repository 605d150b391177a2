/*
 * Notification carrying RespGamingShowPanicButtonInfo; every instance uses the same message id,
 * read from the casino enum at class load.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.RespGamingShowPanicButtonInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RespGamingShowPanicButtonNotification extends DataResponseMessage<RespGamingShowPanicButtonInfo> {
    private static final long serialVersionUID = 20130221L;
    public static final int ID = MessagesEnumCasino.CasinoRespGamingShowPanicButtonNotification.getId();

    /**
     * Wraps the given panic-button info with that id; the id-only form below leaves the data to
     * the parent.
     */
    public RespGamingShowPanicButtonNotification(RespGamingShowPanicButtonInfo data) {
        super(ID, data);
    }

    public RespGamingShowPanicButtonNotification() {
        super(ID);
    }
}
