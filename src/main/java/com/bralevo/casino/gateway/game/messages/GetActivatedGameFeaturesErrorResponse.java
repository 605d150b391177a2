/*
 * Carries the error payload for a failed query of a game's activated features. It is tagged with a
 * message ID read from the casino messages enum. The no-argument constructor builds the message
 * with only that ID, and the other constructor also attaches a GetActivatedGameFeaturesError.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetActivatedGameFeaturesError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetActivatedGameFeaturesErrorResponse extends DataResponseMessage<GetActivatedGameFeaturesError> {

    private static final long serialVersionUID = -8087215739284157430L;

    /**
     * Resolved once when the class loads, so every instance shares the same ID.
     */
    public static final int ID = MessagesEnumCasino.CasinoGetActivatedGameFeaturesErrorResponse.getId();

    public GetActivatedGameFeaturesErrorResponse() {
        super(ID);
    }

    public GetActivatedGameFeaturesErrorResponse(GetActivatedGameFeaturesError data) {
        super(ID, data);
    }
}
