package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackjackClientStateInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * BlackJack client state, sent to restore an unfinished round.
 */
public class BlackJackClientStateNotification extends DataResponseMessage<BlackjackClientStateInfo> {

    /**
     * The payload class is spelled BlackjackClientStateInfo, with a lowercase j, unlike the name
     * of this class.
     */
    public static final int ID = MessagesEnumCasino.CasinoBlackJackClientStateNotification.getId();

    public BlackJackClientStateNotification() {
        super(ID);
    }

    public BlackJackClientStateNotification(BlackjackClientStateInfo data) {
        super(ID, data);
    }
}
