package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteReadClientParamInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply to a read client parameter request.
 */
public class RouletteReadClientParamResponse extends DataResponseMessage<RouletteReadClientParamInfo> {

    /**
     * Casino enum id shared by every instance; both constructors pass it up, so instances cannot
     * carry another id.
     */
    public static final int ID = MessagesEnumCasino.CasinoRouletteReadClientParamResponse.getId();

    /**
     * Leaves the payload null until setData is called.
     */
    public RouletteReadClientParamResponse() {
        super(ID);
    }

    public RouletteReadClientParamResponse(RouletteReadClientParamInfo data) {
        super(ID, data);
    }
}
