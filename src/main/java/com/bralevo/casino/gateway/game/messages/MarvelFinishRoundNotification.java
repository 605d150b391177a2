package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.MarvelFinishRoundInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Notification that a Marvel jackpot round has finished.
 */
public class MarvelFinishRoundNotification extends DataResponseMessage<MarvelFinishRoundInfo> {

    public static final int ID = MessagesEnumCasino.CasinoMarvelFinishRoundNotification.getId();

    /**
     * This notification is built on DataResponseMessage; the no-arg form leaves
     * MarvelFinishRoundInfo unset until it is filled.
     */
    public MarvelFinishRoundNotification() {
        super(ID);
    }

    public MarvelFinishRoundNotification(MarvelFinishRoundInfo data) {
        super(ID, data);
    }
}
