/*
 * Game request that carries a list of client debug message strings, sent under the
 * CasinoClientDebugRequest id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IClientDebugRequest;

import java.util.List;

public class ClientDebugRequest extends AbstractGameRequest implements IClientDebugRequest {
    private static final long serialVersionUID = 8626860609810327645L;

    public static final int ID = MessagesEnumCasino.CasinoClientDebugRequest.getId();

    /**
     * The setter stores the caller's own list, so the request and the caller share it; the field
     * is null until it is set.
     */
    private List<String> clientDebugMessages;

    public ClientDebugRequest() {
        super(ID);
    }

    @Override
    public List<String> getClientDebugMessages() {
        return clientDebugMessages;
    }

    public void setClientDebugMessages(List<String> clientDebugMessages) {
        this.clientDebugMessages = clientDebugMessages;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Prints only the debug messages; the window id and the parent's text are not included.
        return "ClientDebugRequest [clientDebugMessages=" + clientDebugMessages + "]";
    }

}
