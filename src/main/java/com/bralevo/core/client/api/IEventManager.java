package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

/**
 * Keeps handlers per message class. Every handler registered for a class receives each dispatched
 * message of that class.
 */
public interface IEventManager {
    /**
     * Register type-specific event handler for specific message. There could be several registered handlers of different type for the same message type.
     * 
     * @param handler
     * @param msgClass
     */
    public <R extends ResponseMessage> void registerEventHandler(IEventHandler<R> handler, Class<R> msgClass);

    /**
     * Unregister all type-specific handlers for specific message type.
     * 
     * @param msgClass
     */
    public <R extends ResponseMessage> void clearEventHandlers(Class<R> msgClass);

    /**
     * Call all registered event handlers for the specified message.
     * 
     * @param msg
     */
    public <R extends ResponseMessage> void dispatchEvent(R msg);

}
