/*
 * Reply to the free spins bonus request, carrying a FreeSpinsBonusInfo payload under the enum's
 * response ID. It can be built with or without that payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class FreeSpinsBonusResponse extends DataResponseMessage<FreeSpinsBonusInfo> {

    private static final long serialVersionUID = 132727853689367330L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusResponse.getId();

    /**
     * Creates response message
     */
    public FreeSpinsBonusResponse() {
        super(ID);
    }
    public FreeSpinsBonusResponse(FreeSpinsBonusInfo data) {
        super(ID, data);
    }

}
