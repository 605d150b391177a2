package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * The gateway's answer to a client ping.
 */
public class ServerPongMessage extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.ServerPong.getId();

    /**
     * No payload; the ID alone marks it as the answer to a ping.
     */
    public ServerPongMessage() {
        super(ID);
    }
}
