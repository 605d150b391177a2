package com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers;

import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MessageDispatcherFactory is a factory that provides the registered message dispatcher for the requested request
 */
public class MessageDispatcherFactory {

    /**
     * One dispatcher per exact request class; a subclass of a registered request class does not
     * match its parent's entry.
     */
    private Map<Class<? extends AbstractCorrelationRequest>, IMessageDispatcher<? extends AbstractCorrelationRequest>> requestDispatcherMap = new HashMap<Class<? extends AbstractCorrelationRequest>, IMessageDispatcher<? extends AbstractCorrelationRequest>>();

    /**
     * getMessageDispatcher returns the appropriate message dispatcher for the requested AbstractCorrelationRequest
     * class
     * 
     * @param requestClass - a request class for which the dispatcher is needed, must not be null
     * @return a message dispatcher object capable of dispatching the requested request class
     */
    @SuppressWarnings("unchecked")
    public <R extends AbstractCorrelationRequest> IMessageDispatcher<R> getMessageDispatcher(Class<R> requestClass) {
        // check not null
        if (requestClass == null) {
            // Rejected up front so a null lookup fails with this message instead of the generic
            // "no dispatcher" error.
            throw new NullPointerException("Null is not a key");
        }
        // get the matching dispatcher
        IMessageDispatcher<? extends AbstractCorrelationRequest> messageDispatcher = requestDispatcherMap
                .get(requestClass);
        // check found
        if (messageDispatcher == null) {
            // Callers that can meet unregistered classes should check hasDispatcher first, because
            // this lookup never returns null.
            throw new RuntimeException("No dispatcher found for class " + requestClass.getName());
        }
        // return the dispatcher
        return (IMessageDispatcher<R>) messageDispatcher;
    }

    /**
     * hasDispatcher - checks whether a dispatcher exists for the requested AbstractCorrelationRequest class
     * 
     * @param requestClass - a request class for which the dispatcher is needed, must not be null
     * @return true if a dispatcher exists for that request class
     */
    public <R extends AbstractCorrelationRequest> boolean hasDispatcher(Class<R> requestClass) {
        // Unlike getMessageDispatcher, a null class is not rejected here.
        return requestDispatcherMap.containsKey(requestClass);
    }

    /**
     * registers a dispatcher to the factory. dispatchers are mapped according to the request class that they handle
     * 
     * @param dispatcher - a message dispatcher object to be registered
     */
    public void register(IMessageDispatcher<? extends AbstractCorrelationRequest> dispatcher) {
        // Registering a second dispatcher for the same request class replaces the first one.
        requestDispatcherMap.put(dispatcher.getRequestClass(), dispatcher);
    }

    /**
     * registers a list of dispatchers to the factory
     * 
     * @param dispatchers - a list of dispatchers to register
     */
    public void registerAll(List<IMessageDispatcher<? extends AbstractCorrelationRequest>> dispatchers) {
        // Dispatchers are registered in list order, so for duplicate request classes the last one
        // in the list wins.
        for (IMessageDispatcher<? extends AbstractCorrelationRequest> dispatcher : dispatchers) {
            register(dispatcher);
        }
    }

    /**
     * unregister a request's dispatcher by class
     * 
     * @param requestClass - the class for which the dispatcher is to be removed, must not be null
     */
    public void remove(Class<? extends AbstractCorrelationRequest> requestClass) {
        // Removing a class with no registered dispatcher does nothing.
        requestDispatcherMap.remove(requestClass);
    }

    /**
     * unregister a dispatcher
     * 
     * @param dispatcher - the dispatcher to be unregistered
     */
    public void remove(IMessageDispatcher<? extends AbstractCorrelationRequest> dispatcher) {
        // Removes whatever dispatcher is registered for this dispatcher's request class, even if
        // it is a different instance.
        requestDispatcherMap.remove(dispatcher.getRequestClass());
    }
}
