/*
 * Error reply for a slot pick-bonus action, carrying a PickBonusError payload under its own
 * message ID.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.PickBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PickBonusErrorResponse extends DataResponseMessage<PickBonusError> {

    private static final long serialVersionUID = -3360699955993470424L;
    /**
     * Looked up once from MessagesEnumCasino when the class initializes.
     */
    public static final int ID = MessagesEnumCasino.CasinoPickBonusErrorResponse.getId();

    public PickBonusErrorResponse() {
        super(ID);
    }

    /**
     * Pass the error payload here to send it with the ID.
     */
    public PickBonusErrorResponse(PickBonusError data) {
        super(ID, data);
    }
}
