/*
 * Error reply for a slot spin, carrying a SpinError payload under the spin error message ID.
 */
package com.bralevo.casino.gateway.game.messages.slotgames;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SpinError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SpinErrorResponse extends DataResponseMessage<SpinError> {

    private static final long serialVersionUID = -724209494463674008L;
    /**
     * Resolved once from MessagesEnumCasino when the class initializes.
     */
    public static final int ID = MessagesEnumCasino.CasinoSpinErrorResponse.getId();

    public SpinErrorResponse() {
        super(ID);
    }

    public SpinErrorResponse(SpinError data) {
        super(ID, data);
    }
}
