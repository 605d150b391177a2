/*
 * Subscription request that carries nothing but its CasinoJackpotUpdatesSubscribeRequest enum ID.
 * It extends RequestMessage directly, so it holds none of the AbstractGameRequest fields.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.RequestMessage;

public class JackpotUpdatesSubscribeRequest extends RequestMessage {

    private static final long serialVersionUID = -8577098145860574648L;

    public static final int ID = MessagesEnumCasino.CasinoJackpotUpdatesSubscribeRequest.getId();

    public JackpotUpdatesSubscribeRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Wraps only the inherited description, since the class declares no fields of its own.
        return "JackpotUpdatesSubscribeRequest [" + super.toString() + "]";
    }
}
