package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGCloseGameResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Successful reply to a close-game request. It carries a CommonEEGCloseGameResponse payload.
 */
public class CommonCloseGameResponse extends DataResponseMessage<CommonEEGCloseGameResponse> {

    /**
     * Casino enum id for the close-game reply, given to every instance by both constructors.
     */
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonCloseGameResponse.getId();

    /**
     * Leaves the payload null until setData is called.
     */
    public CommonCloseGameResponse() {
        super(ID);
    }

    public CommonCloseGameResponse(CommonEEGCloseGameResponse data) {
        super(ID, data);
    }
}
