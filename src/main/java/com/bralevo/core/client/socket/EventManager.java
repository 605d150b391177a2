/*
 * Routes each response message to the handlers registered for its exact runtime class, so handlers
 * for a superclass never see a subclass's responses. Persistent handlers run on every matching
 * response. Disposable handlers are removed from the map as a whole batch before they are called,
 * so each one runs for at most one response. Handlers run on the thread that calls dispatchEvent,
 * persistent ones first, each list in registration order.
 */
package com.bralevo.core.client.socket;

import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of {@link IEventManager} that dispatches to persistent handlers
 * and to "one take" disposable handlers.
 */
public class EventManager implements IEventManager {
    private Map<Class, List<IEventHandler>> persistentHandlers = new ConcurrentHashMap<Class, List<IEventHandler>>();
    private Map<Class, List<IDisposableEventHandler>> disposableHandlers = new ConcurrentHashMap<Class, List<IDisposableEventHandler>>();

    @Override
    public <R extends ResponseMessage> void dispatchEvent(R response) {
        List<IEventHandler> handlers = persistentHandlers.get(response.getClass());
        dispatchToHandlers(response, handlers);

        List<IDisposableEventHandler> disposableHandlersList;
        // Because the removal happens under the lock, two concurrent dispatches of the same type
        // cannot both receive the same disposable list; the second one gets null and calls
        // nothing.
        synchronized (disposableHandlers) {
            disposableHandlersList = disposableHandlers.remove(response.getClass());
        }
        dispatchToHandlers(response, disposableHandlersList);
    }

    private <R extends ResponseMessage, H extends IEventHandler> void dispatchToHandlers(R response, List<H> handlers) {
        if (handlers != null) {
            for (H handler : handlers) {
                handler.onEvent(response);
            }
        }
    }

    @Override
    public <R extends ResponseMessage> void registerEventHandler(IEventHandler<R> handler, Class<R> responseTypeClass) {
        // This check comes first because an IDisposableEventHandler is also an IEventHandler;
        // without it, a disposable handler would be kept as a persistent one.
        if (handler instanceof IDisposableEventHandler) {
            synchronized (disposableHandlers) {
                List<IDisposableEventHandler> handlerList = disposableHandlers.get(responseTypeClass);
                List<IDisposableEventHandler> newHandlerList;

                if (handlerList != null) {
                    // Copy-on-write: published lists are never mutated, so dispatching can iterate
                    // them without locking. The get followed by put is guarded by the same lock
                    // as the removal in dispatchEvent, so no registration is lost or replayed.
                    newHandlerList = new LinkedList<IDisposableEventHandler>(handlerList);
                } else {
                    newHandlerList = new LinkedList<IDisposableEventHandler>();
                }

                newHandlerList.add((IDisposableEventHandler) handler);
                disposableHandlers.put(responseTypeClass, newHandlerList);
            }
        } else {
            // Follows the same copy-then-replace pattern as the disposable branch. A dispatch
            // already iterating keeps its old list, and the new handler takes effect from the next
            // response.
            List<IEventHandler> handlerList = persistentHandlers.get(responseTypeClass);
            List<IEventHandler> newHandlerList;

            if (handlerList != null) {
                newHandlerList = new LinkedList<IEventHandler>(handlerList);
            } else {
                newHandlerList = new LinkedList<IEventHandler>();
            }

            newHandlerList.add(handler);
            persistentHandlers.put(responseTypeClass, newHandlerList);
        }
    }

    /**
     * Drops both the persistent handlers and any pending disposable handlers for that exact class.
     * A dispatch that already holds a list still finishes iterating it.
     */
    @Override
    public <R extends ResponseMessage> void clearEventHandlers(Class<R> responseTypeClass) {
        persistentHandlers.remove(responseTypeClass);
        disposableHandlers.remove(responseTypeClass);
    }
}
