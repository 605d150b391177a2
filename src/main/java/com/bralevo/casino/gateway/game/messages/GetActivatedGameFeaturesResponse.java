/*
 * Success counterpart of the activated-features query. It wraps a GetActivatedGameFeaturesInfo
 * payload under its own enum-derived message ID, and the no-argument constructor sets only that
 * ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetActivatedGameFeaturesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetActivatedGameFeaturesResponse extends DataResponseMessage<GetActivatedGameFeaturesInfo> {

    private static final long serialVersionUID = -6382435703003848632L;

    /**
     * Taken from a different enum constant than the error response uses for its ID.
     */
    public static final int ID = MessagesEnumCasino.CasinoGetActivatedGameFeaturesResponse.getId();

    public GetActivatedGameFeaturesResponse() {
        super(ID);
    }

    public GetActivatedGameFeaturesResponse(GetActivatedGameFeaturesInfo data) {
        super(ID, data);
    }
}
