/*
 * Reply to the GSB breakdown request that carries a GSBBreakdownInfo payload under its own
 * enum-derived ID. It can be created empty or with data.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GSBBreakdownInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GSBBreakdownResponse extends DataResponseMessage<GSBBreakdownInfo> {

    /**
     * Uses the same number as the dialog message response's UID; serialization keys it per class,
     * so there is no conflict.
     */
    private static final long serialVersionUID = -1221393859748673549L;
    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBreakdownResponse.getId();
    
    /**
     * Creates response message
     */
    public GSBBreakdownResponse() {
        super(ID);
    }
    
    /**
     * Creates response message
     * @param data
     */
    public GSBBreakdownResponse(GSBBreakdownInfo data) {
    	super(ID, data);
    }
}
