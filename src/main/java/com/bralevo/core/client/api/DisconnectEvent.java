package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Dispatched by a connector once its connection is closed.
 */
public class DisconnectEvent extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /** Local event, not a gateway message. */
    public static final Integer ID = -2;

    /**
     * Carries no payload; the event itself is the notice that the connection closed.
     */
    public DisconnectEvent() {
        super(ID);
    }
}
