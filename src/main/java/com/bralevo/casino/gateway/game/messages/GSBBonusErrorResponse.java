/*
 * Error reply for the GSB bonus request, holding a GSBBonusError payload under the matching
 * enum-derived message ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GSBBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GSBBonusErrorResponse extends DataResponseMessage<GSBBonusError>  {
    
    private static final long serialVersionUID = -724207494463674008L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBonusErrorResponse.getId();


	public GSBBonusErrorResponse() {
        super(ID);
    }


    public GSBBonusErrorResponse(GSBBonusError data) {
        super(ID, data);
    }
}
