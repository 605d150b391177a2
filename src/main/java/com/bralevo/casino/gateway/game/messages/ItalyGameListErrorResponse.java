/*
 * Error reply carrying an ItalyFunBonusError payload under the
 * CasinoItalyFunBonusGameListErrorResponse enum ID. The constructor that takes data attaches it,
 * and the other sets the ID alone.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ItalyFunBonusError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ItalyGameListErrorResponse extends DataResponseMessage<ItalyFunBonusError> {

    private static final long serialVersionUID = -849762990936069831L;

    public static final int ID = MessagesEnumCasino.CasinoItalyFunBonusGameListErrorResponse.getId();

    public ItalyGameListErrorResponse(ItalyFunBonusError data) {
        super(ID, data);
    }

    public ItalyGameListErrorResponse() {
        super(ID);
    }
}
