package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.BralevoAnalyticsConfError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Error response whose payload is a BralevoAnalyticsConfError; the ID is read from the enum
 * constant spelled "ConError", not "ConfError".
 */
public class BralevoAnalyticsConfErrorResponse extends DataResponseMessage<BralevoAnalyticsConfError> {

    public static final int ID = MessagesEnumCasino.CasinoBralevoAnalyticsConErrorResponse.getId();

    public BralevoAnalyticsConfErrorResponse() {
        super(ID);
    }

    public BralevoAnalyticsConfErrorResponse(final BralevoAnalyticsConfError data) {
        super(ID, data);
    }
}
