/*
 * Notification that delivers RespGamingLimitInfo under a single message id from the casino enum;
 * both constructors route that id to the parent.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.RespGamingLimitInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RespGamingLimitNotification extends DataResponseMessage<RespGamingLimitInfo> {
    /**
     * Fixed value, so serialized forms stay compatible as long as it is unchanged.
     */
    private static final long serialVersionUID = 20130221L;

    public static final int ID = MessagesEnumCasino.CasinoRespGamingLimitNotification.getId();

    public RespGamingLimitNotification(RespGamingLimitInfo data) {
        super(ID, data);
    }

    public RespGamingLimitNotification() {
        super(ID);
    }
}
