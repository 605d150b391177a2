/*
 * Notification pushing a JackpotUpdateInfo payload under the CasinoJackpotUpdatesNotification enum
 * ID. It has one constructor that takes the payload and one that sets only the ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class JackpotUpdatesNotification extends DataResponseMessage<JackpotUpdateInfo> {

    private static final long serialVersionUID = 7175298909496307329L;

    public static final int ID = MessagesEnumCasino.CasinoJackpotUpdatesNotification.getId();

    public JackpotUpdatesNotification() {
        super(ID);
    }

    public JackpotUpdatesNotification(JackpotUpdateInfo data) {
        super(ID, data);
    }
}
