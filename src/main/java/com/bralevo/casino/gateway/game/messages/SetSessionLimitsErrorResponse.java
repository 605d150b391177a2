/*
 * Error response carrying a SetSessionLimitsError payload, tagged with the session-limits error id
 * from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SetSessionLimitsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SetSessionLimitsErrorResponse extends DataResponseMessage<SetSessionLimitsError> {
    private static final long serialVersionUID = -2503801713273585515L;
    public static final int ID = MessagesEnumCasino.CasinoSetSessionLimitsErrorResponse.getId();

    public SetSessionLimitsErrorResponse() {
        super(ID);
    }

    /**
     * Passes the error object and the fixed id to the parent constructor; the caller cannot choose
     * the id.
     */
    public SetSessionLimitsErrorResponse(SetSessionLimitsError data) {
        super(ID, data);
    }
}
