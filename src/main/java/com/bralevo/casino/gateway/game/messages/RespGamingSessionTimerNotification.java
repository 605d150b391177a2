/*
 * Notification carrying RespGamingSessionTimerInfo under one fixed message id from the casino
 * enum, with an id-only and a data-bearing constructor.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.RespGamingSessionTimerInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RespGamingSessionTimerNotification extends DataResponseMessage<RespGamingSessionTimerInfo> {
    private static final long serialVersionUID = 20130221L;
    public static final int ID = MessagesEnumCasino.CasinoRespGamingSessionTimerNotification.getId();

    /**
     * Passes the timer info and the fixed id to the parent constructor.
     */
    public RespGamingSessionTimerNotification(RespGamingSessionTimerInfo data) {
        super(ID, data);
    }

    public RespGamingSessionTimerNotification() {
        super(ID);
    }
}
