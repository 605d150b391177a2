package com.bralevo.gateway.api.messages.resolver;

import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.messages.api.ITypeResolver;

/**
 * The process-wide type resolver, used by deserializers that were given none of their own.
 */
public final class TypeResolver {

    /**
     * One shared resolver for the process; types added here are seen by every deserializer using
     * it.
     */
    private static final ITypeResolver instance = new ClientTypeResolver();

    private TypeResolver() {
    }

    public static ITypeResolver getInstance() {
        return instance;
    }
}
