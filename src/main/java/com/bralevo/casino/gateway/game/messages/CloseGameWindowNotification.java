/*
 * Notification carrying a CloseGameWindowInfo payload under the CasinoCloseGameWindowNotification
 * id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.CloseGameWindowInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CloseGameWindowNotification extends DataResponseMessage<CloseGameWindowInfo> {
    private static final long serialVersionUID = 9196853803242718599L;

    /**
     * Resolved once at class load and shared by both constructors.
     */
    public static final int ID = MessagesEnumCasino.CasinoCloseGameWindowNotification.getId();

    public CloseGameWindowNotification() {
        super(ID);
    }

    /**
     * Hands the window info to DataResponseMessage together with the fixed id.
     */
    public CloseGameWindowNotification(CloseGameWindowInfo data) {
        super(ID, data);
    }

}
