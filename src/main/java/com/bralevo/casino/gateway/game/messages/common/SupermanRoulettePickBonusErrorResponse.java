/*
 * Error response whose payload is a SupermanRoulettePickBonusError, sent under an ID from the
 * casino message enum; the two constructors differ only in whether the payload is set.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.SupermanRoulettePickBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SupermanRoulettePickBonusErrorResponse extends DataResponseMessage<SupermanRoulettePickBonusError> {

    private static final long serialVersionUID = 5522251321531991427L;

    public static final int ID = MessagesEnumCasino.CasinoSupermanRoulettePickBonusErrorResponse.getId();

    public SupermanRoulettePickBonusErrorResponse() {
        super(ID);
    }

    /**
     * Passes both the fixed ID and the error object to DataResponseMessage, which holds the error
     * as the payload.
     */
    public SupermanRoulettePickBonusErrorResponse(final SupermanRoulettePickBonusError data) {
        super(ID, data);
    }
}
