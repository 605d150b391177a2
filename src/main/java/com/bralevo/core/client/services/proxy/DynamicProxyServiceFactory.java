/*
 * Builds service interface implementations as JDK dynamic proxies, each handled by a new
 * ServicesProxy bound to the one connector given to the constructor, so every proxy from a factory
 * writes its requests through that connector.
 */
package com.bralevo.core.client.services.proxy;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.client.api.IServiceFactory;

import java.lang.reflect.Proxy;

/**
 * Factory for creation implementations of dynamic proxy service interfaces
 */
public class DynamicProxyServiceFactory implements IServiceFactory {

    protected final IConnector connector;

    public DynamicProxyServiceFactory(IConnector connector) {
        this.connector = connector;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IService> T getServiceImplementation(Class<T> clazz) {
        // ServicesProxy's constructor checks the connector and registers the interface's resolver
        // types, so a misconfigured connector fails here rather than on the first service call.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(),
                new Class[]{clazz},
                new ServicesProxy(connector, clazz));
    }

    /** This method should only use for HTML version of IServiceFactory interface */
    @Override
    @Deprecated
    public void setConnector(IConnector connector) {
        // The connector field is final, so it cannot be replaced after construction.
        throw new UnsupportedOperationException("This method should only use for HTML version of IServiceFactory");
    }

    @Override
    public IConnector getConnector() {
        return connector;
    }
}
