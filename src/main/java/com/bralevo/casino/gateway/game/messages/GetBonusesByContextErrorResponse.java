/*
 * Error reply for a bonuses-by-context lookup. It carries a GetBonusesByContextError payload under
 * an enum-derived message ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetBonusesByContextError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetBonusesByContextErrorResponse extends DataResponseMessage<GetBonusesByContextError> {

    /**
     * The ID is private here, so other code cannot read it from this class as it can the public
     * IDs of sibling messages.
     */
    private static final int ID = MessagesEnumCasino.CasinoGetBonusesByContextError.getId();

    public GetBonusesByContextErrorResponse() {
        super (ID);
    }

    public GetBonusesByContextErrorResponse(GetBonusesByContextError error) {
        super (ID, error);
    }
}
