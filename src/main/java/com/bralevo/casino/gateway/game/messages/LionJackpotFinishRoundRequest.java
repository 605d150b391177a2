/*
 * Request with no data of its own beyond the AbstractGameRequest fields and the
 * CasinoLionJackpotFinishRoundRequest enum ID. It is exposed to readers through
 * ILionJackpotFinishRoundRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ILionJackpotFinishRoundRequest;

public class LionJackpotFinishRoundRequest extends AbstractGameRequest implements ILionJackpotFinishRoundRequest {

    private static final long serialVersionUID = -8930654291197787229L;

    public static final int ID = MessagesEnumCasino.CasinoLionJackpotFinishRoundRequest.getId();

    public LionJackpotFinishRoundRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Only the inherited description appears, inside brackets.
        return "LionJackpotFinishRoundRequest [" + super.toString() + "]";
    }
}
