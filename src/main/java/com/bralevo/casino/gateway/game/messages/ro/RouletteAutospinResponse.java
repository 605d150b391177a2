package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteAutospinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply to an autospin request, carrying a RouletteAutospinInfo.
 */
public class RouletteAutospinResponse extends DataResponseMessage<RouletteAutospinInfo> {

    public static final int ID = MessagesEnumCasino.CasinoRouletteAutospinResponse.getId();

    /**
     * The no-arg form leaves the RouletteAutospinInfo payload unset; both constructors use the
     * same ID.
     */
    public RouletteAutospinResponse() {
        super(ID);
    }

    public RouletteAutospinResponse(RouletteAutospinInfo data) {
        super(ID, data);
    }
}
