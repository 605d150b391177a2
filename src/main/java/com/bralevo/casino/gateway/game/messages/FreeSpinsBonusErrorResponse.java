/*
 * Error reply for the free spins bonus request, wrapping a FreeSpinsBonusError payload under its
 * own enum-derived message ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.FreeSpinsBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class FreeSpinsBonusErrorResponse  extends DataResponseMessage<FreeSpinsBonusError>  {

    private static final long serialVersionUID = -734207494463674000L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoFreeSpinsBonusErrorResponse.getId();


	public FreeSpinsBonusErrorResponse() {
        super(ID);
    }


    public FreeSpinsBonusErrorResponse (FreeSpinsBonusError data) {
        super(ID, data);
    }


}
