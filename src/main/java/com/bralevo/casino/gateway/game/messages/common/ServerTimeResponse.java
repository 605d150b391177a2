/*
 * Response that wraps a ServerTimeInfo payload under an enum-derived ID, keeping the value both in
 * the inherited payload and in a local field. Reads prefer the local field and fall back to the
 * inherited payload.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.ServerTimeInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ServerTimeResponse extends DataResponseMessage<ServerTimeInfo> {

    private static final long serialVersionUID = 4719478208303807737L;

    public static final Integer ID = MessagesEnumCasino.CasinoServerTimeResponse.getId();

    /**
     * Stays null after the no-arg constructor until setServerTimeInfo is called.
     */
    private ServerTimeInfo serverTimeInfo = null;

    public ServerTimeResponse() {
        super(ID);
    }

    public ServerTimeResponse(final ServerTimeInfo serverTimeInfo) {
        super(ID, serverTimeInfo);
        // The same reference is also stored locally, so the getter and toString see it without
        // going through getData().
        this.serverTimeInfo = serverTimeInfo;
    }

    public ServerTimeInfo getServerTimeInfo() {
        // Falls back to the inherited payload only when the local field is null, for example after
        // the no-arg constructor when the payload was filled in through the superclass.
        return serverTimeInfo != null ? serverTimeInfo : this.getData();
    }

    /**
     * Changes only the local field, so getData() keeps returning whatever the constructor passed
     * to super.
     */
    public void setServerTimeInfo(ServerTimeInfo serverTimeInfo) {
        this.serverTimeInfo = serverTimeInfo;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "ServerTimeResponse [serverTimeInfo=" + serverTimeInfo + ", " + super.toString() + "]";
    }
}
