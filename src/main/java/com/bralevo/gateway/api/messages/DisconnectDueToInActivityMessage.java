package com.bralevo.gateway.api.messages;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * The gateway closes the connection because the client was inactive.
 */
public class DisconnectDueToInActivityMessage extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.DisconnectDueToInactivity.getId();

    /**
     * No payload; after it arrives the gateway closes the connection for inactivity.
     */
    public DisconnectDueToInActivityMessage() {
        super(ID);
    }
}
