/*
 * Notification that carries a PlayerToasterDialogInfo payload under a fixed ID from the casino
 * message enum; the no-arg constructor leaves the payload unset.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.notification.PlayerToasterDialogInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PlayerToasterDialogNotification extends DataResponseMessage<PlayerToasterDialogInfo> {
    public static final int ID = MessagesEnumCasino.CasinoPlayerToasterDialogNotification.getId();

    public PlayerToasterDialogNotification() {
        super(ID);
    }

    /**
     * Hands data to DataResponseMessage, which holds it as the message payload.
     */
    public PlayerToasterDialogNotification(PlayerToasterDialogInfo data) {
        super(ID, data);
    }
}
