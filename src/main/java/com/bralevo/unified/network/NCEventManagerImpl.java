/*
 * Keeps event handlers per exact response class and calls them when a message of that class is
 * dispatched. Persistent handlers stay until removed or cleared. Disposable handlers are called
 * for the next message of their class and then dropped as a group. Copy-on-write lists let
 * handlers register or unregister while a dispatch is iterating over them.
 */
package com.bralevo.unified.network;

import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NCEventManagerImpl implements IEventManager {

    private Map<Class, List<IEventHandler> > persistentHandlers = new ConcurrentHashMap<>();
    private Map<Class, List<IDisposableEventHandler> > disposableHandlers = new ConcurrentHashMap<>();


    public <R extends ResponseMessage> void dispatchEvent(R message) {
        // Looked up by message.getClass(), so a handler registered for a superclass does not
        // receive messages of its subclasses.
        List<IEventHandler> persistantHandlerList = persistentHandlers.get(message.getClass());
        dispatchToHandlers(message, persistantHandlerList);

        List<IDisposableEventHandler> disposableHandlerList;
        // The whole disposable list is removed under the lock that registration also takes, so a
        // handler added concurrently lands either in this list and runs now, or in a fresh list
        // for the next message.
        synchronized (disposableHandlers) {
            disposableHandlerList = disposableHandlers.remove(message.getClass());
        }
        dispatchToHandlers(message, disposableHandlerList);
    }

    private <R extends ResponseMessage, H extends IEventHandler> void dispatchToHandlers(R message, List<H> handlerList) {
        if (handlerList != null) {
            for (H handler : handlerList) {
                handler.onEvent(message);
            }
        }
    }

    public <R extends ResponseMessage> void registerEventHandler(IEventHandler<R> handler, Class<R> responseClass) {
    	// The get-then-put for persistent handlers below is not atomic, so two concurrent
    	// registrations for a new class can lose one handler.
    	if (handler instanceof IDisposableEventHandler) {
            // The instanceof check picks the map, so a disposable handler is never stored as a
            // persistent one.
            synchronized (disposableHandlers) {
                List<IDisposableEventHandler> list = disposableHandlers.get(responseClass);
                if (list == null) {
                	list = new CopyOnWriteArrayList<>();
                    disposableHandlers.put(responseClass, list);
                }
                // Duplicates are not filtered, so a handler added twice is called twice.
                list.add((IDisposableEventHandler) handler);
            }
    	} else {
            List<IEventHandler> list = persistentHandlers.get(responseClass);
            if (list == null) {
            	list = new CopyOnWriteArrayList<>();
                persistentHandlers.put(responseClass, list);
            }
            list.add(handler);
        }
    }

    public <R extends ResponseMessage> void clearEventHandlers(Class<R> responseClass) {
    	// Not synchronized with dispatch, so a dispatch that has already taken a list still calls
    	// its handlers.
    	persistentHandlers.remove(responseClass);
        disposableHandlers.remove(responseClass);
    }

	public <R extends ResponseMessage> void removeEventHandler(IEventHandler<R> handler, Class<R> aClaas) {
		// Both maps are tried, so this works for either kind of handler; lists left empty stay in
		// the maps.
		List<IEventHandler> persistentList = persistentHandlers.get(aClaas);
		if (persistentList != null) {
			persistentList.remove(handler);
		}

		List<IDisposableEventHandler> disposableList = disposableHandlers.get(aClaas);
		if (disposableList != null) {
			disposableList.remove(handler);
		}
	}
}
