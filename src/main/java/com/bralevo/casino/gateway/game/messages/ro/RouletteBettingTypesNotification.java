/*
 * Pushes a RouletteBettingTypesInfo payload under the roulette betting-types notification ID;
 * although it is named a notification, it is built the same way as the data responses.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteBettingTypesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RouletteBettingTypesNotification extends DataResponseMessage<RouletteBettingTypesInfo> {
    private static final long serialVersionUID = 1249812283745405533L;
    public static final int ID = MessagesEnumCasino.CasinoRouletteBettingTypesNotification.getId();

    public RouletteBettingTypesNotification() {
        super(ID);
    }

    /**
     * The payload is handed to the parent constructor as given.
     */
    public RouletteBettingTypesNotification(RouletteBettingTypesInfo data) {
        super(ID, data);
    }
}
