/*
 * Error reply for the free spins bonus coin size request, holding a FreeSpinsBonusCoinsizeError
 * payload under its enum-derived ID. Its two constructors differ only in whether data is supplied.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusCoinsizeError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class FreeSpinsBonusCoinsizeErrorResponse  extends DataResponseMessage<FreeSpinsBonusCoinsizeError>  {

    private static final long serialVersionUID = -724201497463674000L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusCoinsizeErrorResponse.getId();


	public FreeSpinsBonusCoinsizeErrorResponse() {
        super(ID);
    }


    public FreeSpinsBonusCoinsizeErrorResponse (FreeSpinsBonusCoinsizeError data) {
        super(ID, data);
    }


}
