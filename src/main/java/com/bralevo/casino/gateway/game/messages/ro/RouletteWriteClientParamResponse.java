package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteWriteClientParamInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply to a write client parameter request.
 */
public class RouletteWriteClientParamResponse extends DataResponseMessage<RouletteWriteClientParamInfo> {

    /**
     * Casino enum id shared by every instance; both constructors pass it up, so instances cannot
     * carry another id.
     */
    public static final int ID = MessagesEnumCasino.CasinoRouletteWriteClientParamResponse.getId();

    /**
     * Leaves the payload null until setData is called.
     */
    public RouletteWriteClientParamResponse() {
        super(ID);
    }

    public RouletteWriteClientParamResponse(RouletteWriteClientParamInfo data) {
        super(ID, data);
    }
}
