/*
 * Payload-free game request identified by the enum-derived ID, which the no-arg constructor passes
 * to AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class ServerTimeRequest extends AbstractGameRequest {

    public static final Integer ID = MessagesEnumCasino.CasinoServerTimeRequest.getId();

    public ServerTimeRequest() {
        super(ID);
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // getID() is inherited, so the output shows the enum-derived ID and then the superclass's
        // own string.
        return "ServerTimeRequest [ID=" + getID() + ", " + super.toString() + "]";
    }
}
