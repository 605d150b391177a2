/*
 * Reply to the GSB bonus request, carrying a GSBBonusInfo payload under its own enum-derived
 * response ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GSBBonusInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GSBBonusResponse extends DataResponseMessage<GSBBonusInfo> {

    private static final long serialVersionUID = 122727853689367389L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGSBBonusResponse.getId();

    /**
     * Creates response message
     */
    public GSBBonusResponse() {
        super(ID);
    }
    public GSBBonusResponse(GSBBonusInfo data) {
        super(ID, data);
    }
}
