/*
 * Keeps a concurrent map from message type id to message class for the client connector. A class
 * is registered either with an explicit id or by instantiating it and asking the instance for its
 * ID. Lookups by id return the class, or null when the id is unknown.
 */
package com.bralevo.core.client.socket;

import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.Message;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default client messages type resolver.
 */
public class ClientTypeResolver implements ITypeResolver {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClientTypeResolver.class);
    /**
     * Map with registered message types.
     * The Key is the message type id; the value - the message type class.
     */
    private final ConcurrentMap<Integer, Class<? extends Message>> types;

    public ClientTypeResolver() {
        types = new ConcurrentHashMap<Integer, Class<? extends Message>>();
    }

    @Override
    public void addType(final Integer typeId, final Class<? extends Message> messageType) throws Exception {
        // A later registration for an id replaces the earlier one. The warning is logged only when
        // a different class was already stored, so adding the same class twice, for example from
        // two service interfaces, is silent.
        Class<? extends Message> oldType = types.put(typeId, messageType);
        if (oldType != null && oldType != messageType) {
            LOGGER.warn("Message ID was registered with another type " + oldType);
        }
    }

    @Override
    public boolean contains(Integer typeId) {
        return types.containsKey(typeId);
    }

    @Override
    public final Class<? extends Message> resolveType(final Integer id) {
        return types.get(id);
    }

    /**
     * Get all registered message type
     * @return Unmodifiable map with registered message types
     */
    @Override
    public final Map<Integer, Class<? extends Message>> getTypes() {
        return Collections.unmodifiableMap(types);
    }

    @Override
    public void addType(Class<? extends Message> messageType) throws Exception {
        // The class needs an accessible no-argument constructor. Any instantiation failure
        // propagates to the caller; ServicesProxy wraps it in a RuntimeException.
        Message message = messageType.newInstance();
        addType(message.getID(), messageType);
    }

    @Override
    public void addTypes(List<Class<? extends Message>> list) throws Exception {
        // A null list is treated as empty.
        if (list != null) {
            for (Class<? extends Message> messageType : list) {
                addType(messageType);
            }
        }
    }
}
