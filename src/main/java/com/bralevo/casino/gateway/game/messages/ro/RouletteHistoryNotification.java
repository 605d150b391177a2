package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteHistoryInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Notification with the latest roulette results.
 */
public class RouletteHistoryNotification extends DataResponseMessage<RouletteHistoryInfo> {

    public static final int ID = MessagesEnumCasino.CasinoRouletteHistoryNotification.getId();

    /**
     * The no-arg form leaves RouletteHistoryInfo unset; both constructors use the
     * CasinoRouletteHistoryNotification id.
     */
    public RouletteHistoryNotification() {
        super(ID);
    }

    public RouletteHistoryNotification(RouletteHistoryInfo data) {
        super(ID, data);
    }
}
