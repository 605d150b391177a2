/*
 * Success reply for a slot pick-bonus action, carrying a PickBonusInfo payload.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.PickBonusInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PickBonusResponse extends DataResponseMessage<PickBonusInfo> {

    private static final long serialVersionUID = 288621975970707504L;
    /**
     * Declared as a boxed Integer, unlike the int IDs of the error responses, but resolved the
     * same way at class initialization.
     */
    public static final Integer ID = MessagesEnumCasino.CasinoPickBonusResponse.getId();

    public PickBonusResponse() {
        super(ID);
    }

    public PickBonusResponse(PickBonusInfo data) {
        super(ID, data);
    }
}
