package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SelfExcludeInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a self exclusion request.
 */
public class SelfExcludeResponse extends DataResponseMessage<SelfExcludeInfo> {

    public static final int ID = MessagesEnumCasino.CasinoSelfExcludeResponse.getId();

    /**
     * Both constructors set the CasinoSelfExcludeResponse id; only the second sets the
     * SelfExcludeInfo payload.
     */
    public SelfExcludeResponse() {
        super(ID);
    }

    public SelfExcludeResponse(SelfExcludeInfo data) {
        super(ID, data);
    }
}
