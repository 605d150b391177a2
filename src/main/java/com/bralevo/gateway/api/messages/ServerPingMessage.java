package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Ping sent by the gateway; the client answers with pong.
 */
public class ServerPingMessage extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.ServerPing.getId();

    /**
     * The client answers this through IKeepAliveService.pong.
     */
    public ServerPingMessage() {
        super(ID);
    }
}
