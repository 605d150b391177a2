package com.bralevo.core.messages.api;

import java.util.List;
import java.util.Map;

/**
 * Maps message ids to the message classes they are deserialized into.
 */
public interface ITypeResolver {

    /**
     * Registers under an explicit id instead of the one a new instance carries.
     */
    void addType(Integer typeId, Class<? extends Message> messageType) throws Exception;

    /**
     * Registers the class under the ID of a new instance of it.
     */
    void addType(Class<? extends Message> messageType) throws Exception;

    void addTypes(List<Class<? extends Message>> list) throws Exception;

    /**
     * Check this before resolveType when an id may not be registered.
     */
    boolean contains(Integer typeId);

    Class<? extends Message> resolveType(Integer id);

    Map<Integer, Class<? extends Message>> getTypes();
}
