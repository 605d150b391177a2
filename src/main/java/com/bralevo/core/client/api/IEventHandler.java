package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Callback for one response type, invoked by the event manager for each matching message.
 */
public interface IEventHandler<T extends ResponseMessage> {

    /**
     * Event handler method.
     * 
     * @param msg
     */
    public void onEvent(T msg);
}
