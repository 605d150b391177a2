package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.CommonNotificationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * A generic notification: a command id with text parameters.
 */
public class CommonNotification extends DataResponseMessage<CommonNotificationInfo> {

    /**
     * Every command shares the one CasinoCommonNotification id; the command id in the payload
     * tells them apart.
     */
    public static final int ID = MessagesEnumCasino.CasinoCommonNotification.getId();

    public CommonNotification() {
        super(ID);
    }

    public CommonNotification(CommonNotificationInfo data) {
        super(ID, data);
    }
}
