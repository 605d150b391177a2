package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.RequestMessage;

/**
 * The client's answer to a gateway ping.
 */
public class ClientPongMessage extends RequestMessage {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.ClientPong.getId();

    /**
     * Carries no fields; the ID alone makes it a pong.
     */
    public ClientPongMessage() {
        super(ID);
    }
}
