package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteParamsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Notification with the roulette table parameters.
 */
public class RouletteParamsNotification extends DataResponseMessage<RouletteParamsInfo> {

    /**
     * Read once from the casino message enum when the class loads; both constructors give every
     * instance this id.
     */
    public static final int ID = MessagesEnumCasino.CasinoRouletteParamsNotification.getId();

    /**
     * Leaves the payload null until setData is called.
     */
    public RouletteParamsNotification() {
        super(ID);
    }

    public RouletteParamsNotification(RouletteParamsInfo data) {
        super(ID, data);
    }
}
