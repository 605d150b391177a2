/*
 * Response carrying a BonusError payload under the CasinoBonusError id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BonusErrorResponse extends DataResponseMessage<BonusError> {
    private static final long serialVersionUID = 5948225860354470206L;

    /**
     * Read from the enum once at class load, so all instances share it.
     */
    public static final int ID = MessagesEnumCasino.CasinoBonusError.getId();

    public BonusErrorResponse() {
        super(ID);
    }

    /**
     * Constructor with bonus error.
     *
     * @param error bonus error
     */
    public BonusErrorResponse(BonusError error) {
        // The error becomes the message's data payload, sent alongside the fixed id.
        super(ID, error);
    }
}
