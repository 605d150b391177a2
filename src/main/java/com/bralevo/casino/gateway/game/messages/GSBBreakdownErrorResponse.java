/*
 * Error reply for the GSB breakdown request, wrapping a GSBBreakdownError payload under the
 * matching enum message ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GSBBreakdownError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GSBBreakdownErrorResponse extends DataResponseMessage<GSBBreakdownError>  {
    
    private static final long serialVersionUID = -724201494463674008L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBreakdownErrorResponse.getId();


	public GSBBreakdownErrorResponse() {
        super(ID);
    }


    public GSBBreakdownErrorResponse(GSBBreakdownError data) {
        super(ID, data);
    }
}
