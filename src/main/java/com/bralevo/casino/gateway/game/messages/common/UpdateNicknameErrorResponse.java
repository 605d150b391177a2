/*
 * Error response carrying an UpdateNicknameError payload under a fixed ID from the casino message
 * enum; the no-arg constructor leaves the payload unset.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.UpdateNicknameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class UpdateNicknameErrorResponse extends DataResponseMessage<UpdateNicknameError>{

    private static final long serialVersionUID = 2326551327319466270L;
    
    public static final int ID = MessagesEnumCasino.CasinoUpdateNicknameErrorResponse.getId();    
    
    public UpdateNicknameErrorResponse() {
        super(ID);
    }
    
    /**
     * Passes the fixed ID and the error object to DataResponseMessage, which keeps the error as
     * the payload.
     */
    public UpdateNicknameErrorResponse(final UpdateNicknameError data) {
        super(ID, data);
    }
}
