/*
 * Notification carrying a WinCappingInfo payload under a fixed enum-derived ID; the no-arg
 * constructor leaves the payload unset.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.WinCappingInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class WinCappingNotification extends DataResponseMessage<WinCappingInfo> {

    public static final int ID = MessagesEnumCasino.CasinoWinCappingNotification.getId();

    public WinCappingNotification(){
        super(ID);
    }

    /**
     * Hands data to DataResponseMessage, which holds it as the payload.
     */
    public WinCappingNotification(WinCappingInfo data) {
        super(ID, data);
    }
}
