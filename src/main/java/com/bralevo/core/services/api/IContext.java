package com.bralevo.core.services.api;

/**
 * A client connection context.
 */
public interface IContext {

    /**
     * Identifies one client connection context.
     */
    Long getId();
}
