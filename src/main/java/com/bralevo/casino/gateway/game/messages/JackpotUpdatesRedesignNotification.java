/*
 * Carries jackpot updates in the JackpotUpdateRedesignInfo shape under the
 * CasinoJackpotUpdatesRedesignNotification enum ID. JackpotUpdatesNotification carries
 * JackpotUpdateInfo under its own constant, so each payload shape has a separate message ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.JackpotUpdateRedesignInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class JackpotUpdatesRedesignNotification extends DataResponseMessage<JackpotUpdateRedesignInfo> {

    private static final long serialVersionUID = -2648548265866929363L;

    public static final int ID = MessagesEnumCasino.CasinoJackpotUpdatesRedesignNotification.getId();

    public JackpotUpdatesRedesignNotification() {
        super(ID);
    }

    public JackpotUpdatesRedesignNotification(JackpotUpdateRedesignInfo data) {
        super(ID, data);
    }
}
