package com.bralevo.core.client.api;

/**
 * Creates the implementations of service interfaces on a connector.
 */
public interface IServiceFactory {

    <T extends IService> T getServiceImplementation(Class<T> serviceClass);

    /**
     * Services are created on this connector, so set it before asking for implementations.
     */
    void setConnector(IConnector connector);

    IConnector getConnector();
}
