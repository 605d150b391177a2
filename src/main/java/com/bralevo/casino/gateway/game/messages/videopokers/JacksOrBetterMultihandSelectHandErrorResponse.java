/*
 * Error response that carries a JacksOrBetterMultihandSelectHandError payload under a fixed ID,
 * which is read once from MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.game.messages.videopokers;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.videopokers.JacksOrBetterMultihandSelectHandError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class JacksOrBetterMultihandSelectHandErrorResponse extends DataResponseMessage<JacksOrBetterMultihandSelectHandError> {

    private static final long serialVersionUID = 4636781937219187392L;
    public static final int ID = MessagesEnumCasino.CasinoJacksOrBetterMultihandSelectHandErrorResponse.getId();
    
    /**
     * Sets only the ID and passes no payload.
     */
    public JacksOrBetterMultihandSelectHandErrorResponse() {
        super(ID);
    }
    
    /**
     * Hands the ID and the error to DataResponseMessage in a single call.
     */
    public JacksOrBetterMultihandSelectHandErrorResponse(JacksOrBetterMultihandSelectHandError error) {
        super(ID, error);
    }
}
