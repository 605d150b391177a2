package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.RequestMessage;

/**
 * Ping sent by the client to keep the connection alive.
 */
public class ClientPingMessage extends RequestMessage {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.ClientPing.getId();

    /**
     * Carries no fields; the ID alone makes it a ping.
     */
    public ClientPingMessage() {
        super(ID);
    }
}
